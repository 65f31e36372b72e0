/*
 * Holds the SettingsFragment given at construction and calls its updateLocationSummary for every
 * broadcast it receives, without reading the intent.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ayarlarda vakit hesaplandığında konum özetini yeniler
 */
class SettingsVakitReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;

    SettingsVakitReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateLocationSummary();
    }
}
