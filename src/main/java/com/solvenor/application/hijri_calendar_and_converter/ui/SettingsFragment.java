/*
 * Preference screen built from R.xml.prefs with a location entry and four notification checkboxes.
 * onCreate loads the XML, then onCreateView looks up each preference, sets the location summary
 * and all icons, wires the location click to LocationClickListener and registers vakitReceiver for
 * VAKIT_DATE_CALCULATED; onDestroyView unregisters it, so the receiver lives as long as the view.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.machinarius.preferencefragment.PreferenceFragment;
import com.jenzz.materialpreference.CheckBoxPreference;
import com.jenzz.materialpreference.Preference;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * Uygulama ayarları için ayar sayfası
 */
@SuppressWarnings("ConstantConditions")
public class SettingsFragment extends PreferenceFragment {

    private static final String tag = SettingsFragment.class.getSimpleName();

    private Preference locationPref;
    private CheckBoxPreference vakitPref;
    private CheckBoxPreference vibratePref;
    private CheckBoxPreference soundPref;
    private CheckBoxPreference ledPref;

    /**
     * Shows the selected location's district name as the location summary; the null check skips
     * the update when onCreateView has not yet looked up the preference.
     */
    final void updateLocationSummary() {
        if (locationPref != null) {
            Location l = Location.findByName("selected_location");
            locationPref.setSummary(l.getDistrictName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, whose findPreference calls would otherwise return null.
        addPreferencesFromResource(R.xml.prefs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        locationPref = (Preference) findPreference("location");
        // These keys are the same ones NotificationPrefs reads from the default SharedPreferences.
        vakitPref = (CheckBoxPreference) findPreference("vakitNotification");
        vibratePref = (CheckBoxPreference) findPreference("notificationVibrate");
        soundPref = (CheckBoxPreference) findPreference("notificationSound");
        ledPref = (CheckBoxPreference) findPreference("notificationLed");

        updateLocationSummary();

        locationPref.setIcon(new IconicsDrawable(HijriApplication.getAppContext(), GoogleMaterial.Icon.gmd_my_location).actionBar());
        vakitPref.setIcon(new IconicsDrawable(HijriApplication.getAppContext(), GoogleMaterial.Icon.gmd_notifications).actionBar());
        vibratePref.setIcon(new IconicsDrawable(HijriApplication.getAppContext(), GoogleMaterial.Icon.gmd_vibration).actionBar());
        soundPref.setIcon(new IconicsDrawable(HijriApplication.getAppContext(), GoogleMaterial.Icon.gmd_ring_volume).actionBar());
        ledPref.setIcon(new IconicsDrawable(HijriApplication.getAppContext(), FontAwesome.Icon.faw_lightbulb_o).actionBar());

        locationPref.setOnPreferenceClickListener(new LocationClickListener(this));

        // Registered here rather than in onResume, so updates keep arriving while the fragment is
        // paused but its view exists; a failed registration is ignored.
        try {
            IntentFilter vakitFilter = new IntentFilter("VAKIT_DATE_CALCULATED");
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).registerReceiver(vakitReceiver, vakitFilter);
        } catch (Exception ex) {
        }

        // The view itself comes from the superclass, which shows the preferences loaded in
        // onCreate.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            LocalBroadcastManager.getInstance(HijriApplication.getAppContext()).unregisterReceiver(vakitReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * Created with the fragment instance, before onCreateView runs, so the same receiver object is
     * both registered and later unregistered.
     */
    private BroadcastReceiver vakitReceiver = new SettingsVakitReceiver(this);
}
