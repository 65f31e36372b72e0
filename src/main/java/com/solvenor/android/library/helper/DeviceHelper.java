/*
 * Reads the screen size bucket from the current configuration and decides tablet or not from that
 * alone, with no other device checks.
 */
package com.solvenor.android.library.helper;

import android.content.Context;
import android.content.res.Configuration;

// Tells what kind of device the app runs on
public class DeviceHelper {

    // large and extra large screens count as tablets
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, since the same int also carries other
        // layout flags.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
