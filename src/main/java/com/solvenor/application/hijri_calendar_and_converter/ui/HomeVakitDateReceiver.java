/*
 * Holds the HomeFragment given at construction and, for every broadcast whatever its contents,
 * calls updateTimes and then updateHighlight, in that order.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ana sayfada vakit hesaplandığında vakitleri ve vurguyu yeniler
 */
class HomeVakitDateReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeVakitDateReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateTimes();
        fragment.updateHighlight();
    }
}
