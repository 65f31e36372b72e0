package com.solvenor.application.hijri_calendar_and_converter.settings;

import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;

/**
 * Açık bir süreçte en son kullanıldığı için tutulan aktivite sınıfı
 */

public final class ActivityHolder {

    /**
     * Static field, so it is null until the first setActivity call and holds the last activity
     * until replaced.
     */
    private static MainActivity activity;

    /**
     * Returns the static reference to Activity object last used
     *
     * @return Last active Activity object
     */


    public static MainActivity getActivity() {
        return activity;
    }

    /**
     * Sets the Activity object used as a static reference
     *
     * @param activity Activity object
     */
    public static void setActivity(MainActivity activity) {
        ActivityHolder.activity = activity;
    }
}
