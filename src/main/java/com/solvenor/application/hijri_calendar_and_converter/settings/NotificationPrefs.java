/*
 * Static readers for notification settings in the default SharedPreferences; the keys match the
 * checkbox preferences looked up by SettingsFragment, and each flag reads as true until the user
 * turns it off.
 */
package com.solvenor.application.hijri_calendar_and_converter.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Uygulamak,bildirimlerle ilgili ayarları tutan sınıf
 */
public class NotificationPrefs {

    public static boolean isVakitNotificationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vakitNotification", true);
    }

    public static boolean isNotificationSoundEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationSound", true);
    }

    public static boolean isNotificationVibrateEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationVibrate", true);
    }

    public static boolean isNotificationLedEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationLed", true);
    }

    /**
     * Returns 1 for every context; no stored preference is read.
     */
    public static int getNotificationPriority(Context context) {
        return 1;
    }
}
