/*
 * Drives the countdown widget once a minute: scheduleMinuteAlarm registers a repeating broadcast
 * aimed at this receiver, and each delivery asks WidgetUpdater to refresh the widget only when it
 * reports that widget as active.
 */
package com.solvenor.application.hijri_calendar_and_converter.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

/**
 * Kalan vakit widget'ını her dakika güncelleyen alarm
 */
public class MinuteAlarmReceiver extends BroadcastReceiver {

    /**
     * One repeating alarm; scheduling again replaces it. RTC does not wake the device.
     */
    public static void scheduleMinuteAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and the same explicit intent give back the same PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses it, which is how the new alarm takes the place of the old
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MinuteAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The first tick comes one minute after scheduling and then every 60000 ms, counted from
        // that moment rather than lined up with the clock's minute.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60000, 60000, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ticks with no countdown widget or with the screen off change nothing
        if (WidgetUpdater.isKalanVakitWidgetActive(context)) {
            WidgetUpdater.updateKalanVakitWidget(context);
        }
    }
}
