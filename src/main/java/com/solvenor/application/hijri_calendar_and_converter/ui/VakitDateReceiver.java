/*
 * Holds the MonthlyFragment given at construction and calls its refreshList for every broadcast.
 * MajorDateReceiver makes the same call on the other broadcast.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Aylık vakitler listesini vakit hesaplandığında yeniler
 */
class VakitDateReceiver extends BroadcastReceiver {
    final MonthlyFragment fragment;

    VakitDateReceiver(MonthlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
