/*
 * Finds the next prayer time for today and announces it. calculate loads the stored day rows for
 * the "selected_location" name, keyed by the numeric short date, turns each clock string into a
 * DateTime, and hands the first one still ahead of now to publishItem. publishItem keeps the item
 * and sends a local "VAKIT_DATE_CALCULATED" broadcast with no extras, so receivers read the result
 * through getCurrentItem.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;

public class PrayerTimeManager {

    private static final String TAG = PrayerTimeManager.class.getSimpleName();
    /**
     * Day rows kept from the last calculate call; calculate reads only today's and tomorrow's.
     */
    private DayTimes todayTimes;
    private DayTimes yesterdayTimes;
    private DayTimes tomorrowTimes;
    private boolean calculating;
    private PrayerTime currentItem;
    private Context context;

    /**
     * The context is used only to reach LocalBroadcastManager in publishItem.
     */
    public PrayerTimeManager(Context context) {
        this.context = context;
        calculating = false;
    }

    /**
     * Uses the row's short date text and its base DateTime, onto which the clock time is laid.
     */
    public static PrayerTime buildPrayerItem(int timeType, String clockTime, DayTimes item) {
        return createPrayerItem(timeType, clockTime, item.getDateShort(), item.getTime());
    }

    /**
     * The "H:mm" clock time is parsed by parseTimeOffset and also kept as the extra.
     */
    public static PrayerTime createPrayerItem(int timeType, String clockTime, String dateShort, DateTime time) {
        PrayerTime prayer = new PrayerTime();
        prayer.setTimeType(timeType);
        prayer.setDateShort(dateShort);
        prayer.setDate(parseTimeOffset(time, clockTime));
        prayer.setExtra(clockTime);
        prayer.setTime(time);
        return prayer;
    }

    /**
     * Type codes run 0 to 5 from imsak to yatsi, the same order in which calculate checks them.
     */
    public static PrayerTime buildImsakItem(DayTimes item) {
        return buildPrayerItem(0, item.getImsak(), item);
    }

    public static PrayerTime buildGunesItem(DayTimes item) {
        return buildPrayerItem(1, item.getGunes(), item);
    }

    public static PrayerTime buildOgleItem(DayTimes item) {
        return buildPrayerItem(2, item.getOgle(), item);
    }

    public static PrayerTime buildIkindiItem(DayTimes item) {
        return buildPrayerItem(3, item.getIkindi(), item);
    }

    public static PrayerTime buildAksamItem(DayTimes item) {
        return buildPrayerItem(4, item.getAksam(), item);
    }

    public static PrayerTime buildYatsiItem(DayTimes item) {
        return buildPrayerItem(5, item.getYatsi(), item);
    }

    /**
     * Looks up by the "dd.MM.yyy" text from formatShortDate without weekday, e.g. "05.03.2024", so
     * the key does not vary with locale.
     */
    public static DayTimes loadTodayTimes() {
        return PrayerTime.findByNameAndDate(
                "selected_location", DateNames.formatShortDate(CurrentDate.now(), false));
    }

    public static DayTimes loadTomorrowTimes() {
        return PrayerTime.findByNameAndDate(
                "selected_location", DateNames.formatShortDate(CurrentDate.now().plusDays(1), false));
    }

    public static DayTimes loadYesterdayTimes() {
        return PrayerTime.findByNameAndDate(
                "selected_location", DateNames.formatShortDate(CurrentDate.now().minusDays(1), false));
    }

    /**
     * "14:30" gives hour 14, minute 30 on the same year, month and day. An empty string, or one
     * without exactly two colon parts, gives date.plusDays(1). A non-numeric part throws
     * NumberFormatException from Integer.parseInt. The result uses the default-zone chronology, not
     * the chronology of date.
     */
    public static DateTime parseTimeOffset(DateTime date, String time) {
        DateTime dateWithOffset = null;
        if (TextUtils.isEmpty(time)) {
            dateWithOffset = date.plusDays(1);
        } else {
            final List timeList = StringUtils.toList(time, ":");
            if (timeList.size() != 2) {
                dateWithOffset = date.plusDays(1);
            } else {
                ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
                // Only the year, month and day of date are kept; its own time of day is replaced
                // by the parsed clock time.
                dateWithOffset = new DateTime(date.getYear(), date.getMonthOfYear(),
                        date.getDayOfMonth(), Integer.parseInt((String) timeList.get(0)),
                        Integer.parseInt((String) timeList.get(1)), 0, 0, chronology);
            }
        }
        return dateWithOffset;
    }

    /**
     * Checks run in prayer order and stop at the first match, so reordering them changes what is
     * published. If none match, tomorrow's imsak is used. With no row for today, null is
     * published.
     */
    public void calculate() {
        calculating = true;
        // now is read once, so every check compares against the same instant.
        final DateTime now = CurrentDate.now();
        yesterdayTimes = loadYesterdayTimes();
        todayTimes = loadTodayTimes();
        tomorrowTimes = loadTomorrowTimes();
        if (todayTimes != null) {
            final PrayerTime imsakItem = buildImsakItem(todayTimes);
            if (now.isBefore(imsakItem.getDate())) {
                publishItem(imsakItem);
                return;
            }
            final PrayerTime gunesItem = buildGunesItem(todayTimes);
            if (now.isBefore(gunesItem.getDate())) {
                publishItem(gunesItem);
                return;
            }
            final PrayerTime ogleItem = buildOgleItem(todayTimes);
            if (now.isBefore(ogleItem.getDate())) {
                publishItem(ogleItem);
                return;
            }
            final PrayerTime ikindiItem = buildIkindiItem(todayTimes);
            if (now.isBefore(ikindiItem.getDate())) {
                publishItem(ikindiItem);
                return;
            }
            final PrayerTime aksamItem = buildAksamItem(todayTimes);
            if (now.isBefore(aksamItem.getDate())) {
                publishItem(aksamItem);
                return;
            }
            final PrayerTime yatsiItem = buildYatsiItem(todayTimes);
            if (now.isBefore(yatsiItem.getDate())) {
                publishItem(yatsiItem);
                return;
            }
            // After yatsi, tomorrow's imsak is next; if tomorrow's row is missing, execution falls
            // through and null is published.
            if (tomorrowTimes != null) {
                publishItem(
                        buildImsakItem(tomorrowTimes)
                );
                return;
            }
        }
        publishItem(null);
    }

    public boolean isCalculating() {
        return calculating;
    }

    /**
     * currentItem is set before the broadcast, so receivers calling getCurrentItem see the new
     * value.
     */
    public void publishItem(PrayerTime item) {
        currentItem = item;
        final Intent intent = new Intent("VAKIT_DATE_CALCULATED");
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * Null before the first calculate call and after one that found no row for today.
     */
    public PrayerTime getCurrentItem() {
        return currentItem;
    }
}
