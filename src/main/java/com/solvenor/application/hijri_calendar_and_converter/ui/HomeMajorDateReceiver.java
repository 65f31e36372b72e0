/*
 * Holds the HomeFragment given at construction and calls its updateTodayDate for every broadcast,
 * without reading the intent.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ana sayfada dini gün hesaplandığında hicri tarihi yeniler
 */
class HomeMajorDateReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeMajorDateReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateTodayDate();
    }
}
