/*
 * Starts an activity of the given class through an explicit intent built from the calling
 * activity.
 */
package com.solvenor.android.library.activity;

import android.app.Activity;
import android.content.Intent;

// Opens activities
public class ActivityLauncher {

    public static void start(Activity activity, Class activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
