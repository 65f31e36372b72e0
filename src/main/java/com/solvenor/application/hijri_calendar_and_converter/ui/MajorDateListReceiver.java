/*
 * Holds the MajorDateFragment given at construction and passes every broadcast, whatever its
 * action or extras, on to it as a refreshList call.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dini günler listesini hesaplama bitince yeniden kurar
 */
class MajorDateListReceiver extends BroadcastReceiver {
    final MajorDateFragment fragment;

    MajorDateListReceiver(MajorDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // false: a reload would refresh the manager, which broadcasts this again
        fragment.refreshList(false);
    }
}
