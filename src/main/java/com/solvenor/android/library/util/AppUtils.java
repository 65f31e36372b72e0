/*
 * Wraps two Context calls: starting a service by its class and sending a broadcast that stays
 * inside this app's package.
 */
package com.solvenor.android.library.util;

import android.content.Context;
import android.content.Intent;

// Starts the app's services and sends broadcasts to its own receivers
public class AppUtils {

    public static void startService(Context context, Class serviceClass) {
        // The intent names the service class, so only that service is started and no intent filter
        // matching is involved.
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * The intent names this package, so it reaches the app's own receivers (widget providers
     * included) and no other app.
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
