/*
 * Receives the result of a prayer-time download started by MonthlyFragment and either refreshes
 * the list or shows an error toast.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.os.Message;
import android.widget.Toast;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;

/**
 * Vakit dosyası indirildiğinde çağrılan fonksiyonu tutan callback sınıfı
 */
class VakitDownloadCallback implements MessageHandler {
    final MonthlyFragment fragment;

    VakitDownloadCallback(MonthlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 4 counts as success; every other code, whatever its cause, shows the same
        // short error toast.
        if (msg.what == 4) {
            fragment.refreshList();
        } else {
            Toast.makeText(ActivityHolder.getActivity(), fragment.getString(R.string.vakitDownloadErrorToast), Toast.LENGTH_SHORT).show();
        }
    }
}
