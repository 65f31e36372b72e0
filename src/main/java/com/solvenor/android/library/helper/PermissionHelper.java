/*
 * Checks a list of runtime permissions, asks the system for the missing ones and shows a blocking
 * dialog explaining why. The boolean result lets the caller go on only when everything is already
 * granted. The dialog appears whenever something is missing, whether or not a request was made, so
 * it can show alongside the system prompt.
 */
package com.solvenor.android.library.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// Checks the permissions the app can't go on without
public class PermissionHelper {

    /**
     * True when every permission in the list is granted. Otherwise the missing ones are requested
     * (when request is set) and a dialog with the three texts tells why the app can't go on; its
     * button closes the activity when finishOnDenial is set.
     */
    public static boolean checkPermissions(final Activity activity, List permissions, boolean request, final boolean finishOnDenial,
                                           int titleRes, int messageRes, int buttonRes) {
        List missing = new ArrayList();
        // Each item is cast to String, so the list must hold permission names only; any other
        // element throws ClassCastException.
        for (Object permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, (String) permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            // The system prompt runs on its own and its answer goes to the activity's permission
            // callback; this method does not wait for it and still returns false.
            ActivityCompat.requestPermissions(activity, (String[]) missing.toArray(new String[0]), 1);
        }
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so its
        // button is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(buttonRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With finishOnDenial unset the button only closes the dialog and the
                        // activity stays open.
                        if (finishOnDenial) {
                            activity.finish();
                        }
                    }
                })
                .show();
        return false;
    }
}
