/*
 * A long-lived service that owns the shared calendar and prayer-time managers and keeps them, the
 * alarm and all widgets current. onCreate builds the managers and loads the years. Every
 * onStartCommand refreshes the managers, starts a download if today's times are missing, sets the
 * alarm and redraws every widget. The downloader reports back through handleMessage, which repeats
 * the prayer-time steps once the days are stored. Callers of the static getters must allow for
 * null before the service has been created.
 */
package com.solvenor.application.hijri_calendar_and_converter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.MessageHandler;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.solvenor.application.hijri_calendar_and_converter.datafetch.PrayerTimeLoader;
import com.solvenor.application.hijri_calendar_and_converter.receiver.VakitAlarmReceiver;
import com.solvenor.application.hijri_calendar_and_converter.util.HijriCalendarManager;
import com.solvenor.application.hijri_calendar_and_converter.util.PrayerTimeManager;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

import java.util.List;

/**
 * Dini günleri ve vakitleri hesaplanmış tutan servis
 */
public class MainService extends Service implements MessageHandler {

    /**
     * Static, so screens and widgets read the same managers; null until the service is created.
     */
    private static MajorDateManager adapter;
    private static PrayerTimeManager vakitManager;

    public static MajorDateManager getAdapter() {
        return adapter;
    }

    public static PrayerTimeManager getVakitManager() {
        return vakitManager;
    }

    /**
     * Read on every call, so years just downloaded show at once. Null while no years file is
     * stored.
     */
    public static List<String> getCachedYears() {
        Context context = HijriApplication.getAppContext();
        // FileStore is asked every time, with no copy kept in memory.
        if (!FileStore.exists(context, "datas", "years")) {
            return null;
        }
        return StringUtils.toList(FileStore.read(context, "datas", "years"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The managers live on in static fields after this instance is gone, so they get the
        // application context, not the service.
        adapter = new MajorDateManager(getApplicationContext());
        vakitManager = new PrayerTimeManager(getApplicationContext());
        // Loads the years into HijriCalendarManager's cache, which the calendar screens read Hijri
        // dates from.
        HijriCalendarManager.getInstance(getApplicationContext()).loadYears();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start recalculates, so a widget or screen that starts the service gets fresh data
        adapter.refresh();
        // Refresh and calculate come first, so the alarm and widgets below read the new values.
        vakitManager.calculate();
        // Without today's times there is nothing to count down to: the saved district's days are
        // downloaded and calculated when they are in
        if (PrayerTimeManager.loadTodayTimes() == null) {
            Location location = Location.findByName("selected_location");
            // The saved location's country, city and district codes pick the days to download.
            // This service is the listener, so the result arrives in handleMessage.
            PrayerTimeLoader loader = new PrayerTimeLoader(getApplicationContext(), location.getCountry(), location.getCity(), location.getDistrict());
            loader.setListener(this);
            loader.start();
        }
        // These steps use what was just calculated, even while a download is still running.
        // handleMessage repeats the prayer-time ones when the days arrive.
        VakitAlarmReceiver.scheduleVakitAlarm(this);
        WidgetUpdater.updateKalanVakitWidget(this);
        WidgetUpdater.updateEnYakinVakitWidget(this);
        WidgetUpdater.updateEnYakinDiniGunWidget(this);
        WidgetUpdater.updateTodayWidget(this);
        WidgetUpdater.updateTodayGregorianWidget(this);
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void handleMessage(Message msg) {
        // status 4: the days are stored
        if (msg.what == 4) {
            vakitManager.calculate();
            VakitAlarmReceiver.scheduleVakitAlarm(this);
            WidgetUpdater.updateKalanVakitWidget(this);
            WidgetUpdater.updateEnYakinVakitWidget(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is refused.
        return null;
    }
}
