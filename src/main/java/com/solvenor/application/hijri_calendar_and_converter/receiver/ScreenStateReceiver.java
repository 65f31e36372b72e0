/*
 * Keeps one process-wide receiver for screen on and off broadcasts and passes each one on as a
 * boolean to every registered callback. getInstance creates it lazily. registerListener registers
 * it with the system when the first callback arrives, and unregisterListener removes it when the
 * last callback leaves, so registrations and removals must come in pairs. onReceive calls the
 * callbacks in the order they were added.
 */
package com.solvenor.application.hijri_calendar_and_converter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvenor.application.hijri_calendar_and_converter.callbacks.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Ekran açılıp kapandığında dinleyicilere haber veren alıcı
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    private static ScreenStateReceiver instance;
    /**
     * A raw list that allows duplicates: a callback added twice is called twice per broadcast and
     * must be removed twice before the receiver is unregistered.
     */
    private List listeners = new ArrayList();

    public static synchronized ScreenStateReceiver getInstance() {
        if (instance == null) {
            instance = new ScreenStateReceiver();
        }
        return instance;
    }

    /**
     * The receiver is registered with the first listener and stays registered while any is left.
     */
    public void registerListener(Context context, BooleanCallback callback) {
        if (listeners.isEmpty()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this, filter);
        }
        listeners.add(callback);
    }

    public void unregisterListener(Context context, BooleanCallback callback) {
        // remove returns false for a callback that was never added, so an unknown callback changes
        // nothing and cannot unregister the receiver a second time.
        if (listeners.remove(callback) && listeners.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // true for screen on, false for screen off
        boolean screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        // A callback must not register or unregister from inside onResult, because the list is
        // being iterated here.
        for (Object callback : listeners) {
            ((BooleanCallback) callback).onResult(screenOn);
        }
    }
}
