/*
 * Sets a wake-up alarm at the current prayer time. When the alarm fires, it recalculates, redraws
 * two widgets, sets the next alarm and, if the setting is on, posts a notification.
 * scheduleVakitAlarm reads the shared PrayerTimeManager from MainService and does nothing until
 * the service has created it. onReceive starts the service instead when this process has no
 * manager yet. The notification's sound, vibration and light come from NotificationPrefs; from
 * Android 8 on they pick one of several channels.
 */
package com.solvenor.application.hijri_calendar_and_converter.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.settings.NotificationPrefs;
import com.solvenor.application.hijri_calendar_and_converter.util.PrayerTimeManager;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

/**
 * Vakit girdiğinde bildirim gösteren alarm
 */
public class VakitAlarmReceiver extends BroadcastReceiver {

    /**
     * One alarm at the current item's time; scheduling again replaces it. The item's name and
     * time ride along, since the manager has moved on to the next item when the alarm fires.
     */
    public static void scheduleVakitAlarm(Context context) {
        PrayerTimeManager manager = MainService.getVakitManager();
        // Returning early cancels nothing, so any alarm set before stays in place.
        if (manager == null || manager.getCurrentItem() == null) {
            return;
        }
        PrayerTime item = manager.getCurrentItem();
        Intent intent = new Intent(context, VakitAlarmReceiver.class);
        // onReceive reads this text back under the same key "vakit" for the notification.
        intent.putExtra("vakit", item.getTimeLabel(context) + " " + item.getExtra());
        // PendingIntent matching ignores extras, so every call gets the same PendingIntent for
        // request code 0. FLAG_UPDATE_CURRENT swaps in the new text, and AlarmManager replaces the
        // earlier alarm set with it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From KitKat on, set may be deferred and batched, so setExact is used there to fire at
        // the prayer time itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, item.getDate().getMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, item.getDate().getMillis(), pendingIntent);
        }
    }

    private static void showNotification(Context context, String vakit) {
        // Bit mask of the enabled effects. For example, sound and vibration on gives DEFAULT_SOUND
        // | DEFAULT_VIBRATE = 1 | 2 = 3, so the channel id becomes "vakit3"; everything off gives
        // "vakit0".
        int defaults = 0;
        if (NotificationPrefs.isNotificationSoundEnabled(context)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (NotificationPrefs.isNotificationVibrateEnabled(context)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (NotificationPrefs.isNotificationLedEnabled(context)) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 sound, vibration and light belong to the channel: one channel per choice
        String channelId = "vakit" + defaults;
        // Example: priority 1 gives IMPORTANCE_DEFAULT 3 + 1 = 4, and priority -2 gives 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Priorities -2..2 line up with importances 1..5
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT + NotificationPrefs.getNotificationPriority(context));
            channel.enableVibration((defaults & Notification.DEFAULT_VIBRATE) != 0);
            channel.enableLights((defaults & Notification.DEFAULT_LIGHTS) != 0);
            // A new channel plays the default sound unless it is cleared, so passing null is how
            // "sound off" is kept.
            if ((defaults & Notification.DEFAULT_SOUND) == 0) {
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
        }
        // Before Android 8 the channel id is ignored, and setDefaults and setPriority decide how
        // the notification behaves.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(vakit)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setPriority(NotificationPrefs.getNotificationPriority(context));
        // The id is always 1, so each notification replaces the one shown before.
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PrayerTimeManager manager = MainService.getVakitManager();
        if (manager == null) {
            // A new process has no manager yet: the service calculates, updates and schedules
            context.startService(new Intent(context, MainService.class));
        } else {
            // calculate runs before the widgets and the alarm so that they read the recalculated
            // current item, not the time that just fired.
            manager.calculate();
            WidgetUpdater.updateKalanVakitWidget(context);
            WidgetUpdater.updateEnYakinVakitWidget(context);
            scheduleVakitAlarm(context);
        }
        // The text comes from the intent, so the notification names the time that fired, even in a
        // new process where the service is only now being started.
        if (NotificationPrefs.isVakitNotificationEnabled(context)) {
            showNotification(context, intent.getStringExtra("vakit"));
        }
    }
}
