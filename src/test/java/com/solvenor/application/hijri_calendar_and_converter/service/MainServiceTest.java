/*
 * Runs MainService under Robolectric against prayer times stored for today and tomorrow and year
 * files written to app storage, then checks what it computes and what follows from it. This covers
 * the nearest and next religious day, the current prayer time, the alarm scheduled for it and the
 * notification that alarm posts, and a home countdown stopped and restarted by screen broadcasts.
 * storeTimes, nextTimeType and startService are public static so ScreensTest can set up the same
 * state. nextTimeType predicts the current item by comparing the clock as "HH:mm" with the fixed
 * TIMES.
 */
package com.solvenor.application.hijri_calendar_and_converter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.ui.HomeFragment;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    // imsak to yatsı, the same for today and tomorrow
    public static final String[] TIMES = {"05:00", "06:30", "13:00", "16:30", "19:30", "21:00"};
    /**
     * In the same order as TIMES, so NAMES[i] names TIMES[i].
     */
    private static final int[] NAMES = {R.string.imsak, R.string.gunes, R.string.ogle, R.string.ikindi, R.string.aksam, R.string.yatsi};

    private final Application app = RuntimeEnvironment.getApplication();

    public static void storeTimes() {
        // Days 0 and 1 are today and tomorrow, titled "gün 0" and "gün 1"; the trailing fields are
        // left empty.
        for (int day = 0; day < 2; day++) {
            PrayerTime.create("selected_location", DateNames.formatShortDate(CurrentDate.now().plusDays(day), false), "gün " + day,
                    TIMES[0], TIMES[1], TIMES[2], TIMES[3], TIMES[4], TIMES[5], "10:00", "", "", "", "", "");
        }
    }

    // the first of today's times still ahead, else tomorrow's imsak
    public static int nextTimeType() {
        // Zero-padded 24-hour strings sort in time order, so a plain string compare orders the
        // times.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        for (int i = 0; i < TIMES.length; i++) {
            // Strictly before: at exactly "13:00", öğle compares equal and is passed over, so the
            // result is 3, ikindi.
            if (now.compareTo(TIMES[i]) < 0) {
                return i;
            }
        }
        // From 21:00 on, every time has passed, so index 0 stands for tomorrow's imsak.
        return 0;
    }

    public static void startService() {
        // Creates the service and calls onStartCommand with flags 0 and start id 1, all on the
        // test thread.
        Robolectric.buildService(MainService.class).create().startCommand(0, 1);
    }

    // a year file line: Hijri day, month, year, Gregorian day, month, event code
    private static String event(DateTime date, int hijriDay) {
        // Hijri month 1, year 1447 and event code 1 are fixed; a date of 5 March with hijriDay 10
        // gives "10\t1\t1447\t5\t3\t1\n".
        return hijriDay + "\t1\t1447\t" + date.getDayOfMonth() + "\t" + date.getMonthOfYear() + "\t1\n";
    }

    private int fireVakitAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The scheduled alarm must go off at exactly the current item's time.
        assertEquals(MainService.getVakitManager().getCurrentItem().getDate().getMillis(), alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // Work the alarm posts, such as building the notification, runs only once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The count of notifications posted so far, which is 0 or 1 in these tests.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void startCalculatesNextEventAndCurrentPrayer() throws Exception {
        storeTimes();
        // 10 Muharrem two days ago and 14 Muharrem in two days, each in its year's file
        DateTime before = CurrentDate.now().minusDays(2);
        // Days on either side of today; across a new year they fall in different files.
        DateTime after = CurrentDate.now().plusDays(2);
        FileStore.write(app, "datas", String.valueOf(before.getYear()), event(before, 10));
        // In the same year, the later file also holds the earlier line, since one year's file
        // holds all of that year's lines.
        FileStore.write(app, "datas", String.valueOf(after.getYear()), (before.getYear() == after.getYear() ? event(before, 10) : "") + event(after, 14));
        // The "years" file lists, one per line, the years that have a file.
        FileStore.write(app, "datas", "years", before.getYear() + "\n" + after.getYear());

        startService();

        MajorDateManager adapter = MainService.getAdapter();
        assertTrue(adapter.isCalculated());
        // The nearest event is the stored 14th, and getNextEvent gives 12 Muharrem, two days after
        // the stored 10th.
        assertEquals(14, adapter.getNearestEvent().getDay());
        assertEquals(12, adapter.getNextEvent().getDay());
        assertEquals(1, adapter.getNextEvent().getMonth());
        // The later date's year must be among the years the service cached from the files.
        assertTrue(MainService.getCachedYears().contains(String.valueOf(after.getYear())));
        PrayerTime item = MainService.getVakitManager().getCurrentItem();
        // The current item is the next time still to come, and its extra holds that time's clock
        // text.
        assertEquals(nextTimeType(), item.getTimeType());
        assertEquals(TIMES[nextTimeType()], item.getExtra());
    }

    @Test
    public void alarmPostsNotificationNamingThePrayerTime() {
        storeTimes();
        startService();

        assertEquals(1, fireVakitAlarm());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The text is the prayer time's name, a space, then its clock time.
        assertEquals(app.getString(NAMES[nextTimeType()]) + " " + TIMES[nextTimeType()],
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void alarmWithTheSwitchOffPostsNothing() {
        // commit() writes before it returns, so the service sees the switch off when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vakitNotification", false).commit();
        storeTimes();
        startService();

        // The alarm is still scheduled at the right time and fired, since fireVakitAlarm checks
        // that, but nothing is posted.
        assertEquals(0, fireVakitAlarm());
    }

    // the countdown writes the left time every second while it runs
    private boolean ticks(TextView leftText) {
        // Cleared first, so any text afterwards must come from a tick within the next two seconds.
        leftText.setText("");
        // Moves the looper clock on two seconds, running the one-second posts that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return leftText.getText().length() > 0;
    }

    @Test
    public void screenOffStopsHomeCountdownAndScreenOnRestartsIt() {
        storeTimes();
        startService();
        // A bare FragmentActivity hosts HomeFragment, so the countdown is tested without
        // MainActivity's drawer.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow() attaches the fragment and creates its view before returning, so leftText
        // exists at once.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        TextView leftText = controller.get().findViewById(R.id.leftText);
        assertTrue(ticks(leftText));

        // The screen-off broadcast reaches the receiver the home fragment uses, which stops the
        // countdown.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ticks(leftText));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticks(leftText));
        // Destroying the activity takes the fragment's registration off the shared receiver before
        // the next test.
        controller.destroy();
    }
}
