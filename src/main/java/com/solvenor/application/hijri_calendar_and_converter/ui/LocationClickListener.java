/*
 * Opens the LocationSelector activity from the activity in ActivityHolder when the location
 * preference is clicked.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.preference.Preference;

import com.solvenor.android.library.activity.ActivityLauncher;
import com.solvenor.application.hijri_calendar_and_converter.activity.LocationSelector;
import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;

/**
 * Konum ayarı sayfasını açmak için gerekli eylemi tutar
 */
class LocationClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    LocationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ActivityLauncher.start(ActivityHolder.getActivity(), LocationSelector.class);
        // Returning false tells the preference framework the click was not consumed, so its
        // default click handling still runs.
        return false;
    }
}
