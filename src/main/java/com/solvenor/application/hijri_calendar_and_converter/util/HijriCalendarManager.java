/*
 * Resolves the Hijri date for a Gregorian day. A stored HijriDate record wins; otherwise, when the
 * in-memory cache holds that Gregorian year's major-date events, the day is counted from the
 * nearest event and saved, and in every other case HijriConverter computes it. The cache lives in
 * static fields created by the singleton's constructor and filled by loadYears, so getInstance
 * must run before the static lookups read it.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.database.HijriDate;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;

public class HijriCalendarManager {

    /**
     * Set only by the first getInstance call that finds it null; loadYears reads files through it.
     */
    private static Context context;
    private static final String TAG = HijriCalendarManager.class.getSimpleName();
    /**
     * Keys are Gregorian years as strings; values are lists of CalendarDate events for that year.
     */
    private static HashMap cache;

    /**
     * Runs when InstanceHolder is first loaded and replaces the shared static cache.
     */
    HijriCalendarManager() {
        cache = new HashMap();
    }

    public static HijriCalendarManager getInstance(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        return InstanceHolder.INSTANCE;
    }

    public static CalendarDate getHijriDate(Calendar gCal) {
        CalendarDate hijri = null;
        if (HijriDate.existsFor(gCal)) {
            hijri = HijriDate.toHijri(gCal);
            if (hijri != null) {
                return hijri;
            }
        }
        if (!cache.containsKey(String.valueOf(gCal.get(Calendar.YEAR)))) {
            hijri = buildHijriDate(gCal);
        } else {
            List<CalendarDate> cachedYear = (List) cache.get(String.valueOf(gCal.get(Calendar.YEAR)));
            List<CalendarDate> nextYear = null;
            if (cachedYear != null && !cachedYear.isEmpty()) {
                int cachedYearSize = cachedYear.size();
                List<CalendarDate> previousYear = null;
                // In January, a day-of-month before the first cached event's pulls the previous
                // year's events; in December, one after the last event's pulls the next year's.
                if (gCal.get(Calendar.MONTH) == Calendar.JANUARY && cachedYear.get(0).getGregorianDate().getDayOfMonth() > gCal.get(Calendar.DAY_OF_MONTH)) {
                    previousYear = MajorDateManager.getYearEvents(gCal.get(Calendar.YEAR) - 1);
                } else if (gCal.get(Calendar.MONTH) == Calendar.DECEMBER && cachedYear.get(cachedYearSize - 1).getGregorianDate().getDayOfMonth() < gCal.get(Calendar.DAY_OF_MONTH)) {
                    nextYear = MajorDateManager.getYearEvents(gCal.get(Calendar.YEAR) + 1);
                }
                CalendarDate lastEvent = null;
                CalendarDate nextEvent = null;
                if (previousYear != null && previousYear.size() > 0) {
                    lastEvent = MajorDateManager.findPreviousEvent(previousYear, new DateTime(gCal));
                } else {
                    lastEvent = MajorDateManager.findPreviousEvent(cachedYear, new DateTime(gCal));
                }
                if (nextYear != null && nextYear.size() > 0) {
                    nextEvent = MajorDateManager.findNextEvent(nextYear, new DateTime(gCal));
                } else {
                    nextEvent = MajorDateManager.findNextEvent(cachedYear, new DateTime(gCal));
                }
                // -1 marks a missing event: with no next event, nextEventDay - daysDiff is 0, so
                // the counting-back branch is skipped.
                long daysDiff = -1L;
                long nextEventDay = -1L;
                long lastDaysDiff = -1L;
                long lastEventDay = -1L;
                if (nextEvent != null) {
                    daysDiff = nextEvent.getDaysLeftFrom(new DateTime(gCal));
                    nextEventDay = nextEvent.getDay();
                }
                if (lastEvent != null) {
                    lastDaysDiff = Math.abs(lastEvent.getDaysLeftFrom(new DateTime(gCal)));
                    lastEventDay = lastEvent.getDay();
                }
                if (daysDiff == 0L) {
                    hijri = nextEvent;
                } else if (nextEventDay - daysDiff > 0L && nextEvent != null) {
                    hijri = new CalendarDate();
                    hijri.setDateId(2);
                    hijri.setHijriDay((int) (nextEventDay - daysDiff));
                    hijri.setGregorianDate(new DateTime(gCal));
                    hijri.setHijriMonth(nextEvent.getMonth());
                    hijri.setHijriYear(nextEvent.getYear());
                } else if (lastEvent != null) {
                    hijri = new CalendarDate();
                    hijri.setDateId(2);
                    hijri.setHijriDay((int) (lastEventDay + lastDaysDiff));
                    hijri.setGregorianDate(new DateTime(gCal));
                    hijri.setHijriMonth(lastEvent.getMonth());
                    hijri.setHijriYear(lastEvent.getYear());
                }
                if (hijri == null) {
                    hijri = buildHijriDate(gCal);
                } else {
                    // Stores the resolved day, with the Gregorian month made 1-based, only on the
                    // event-based paths; dates built by HijriConverter are not stored.
                    HijriDate.saveDate(gCal.get(Calendar.DAY_OF_MONTH), gCal.get(Calendar.MONTH) + 1, gCal.get(Calendar.YEAR), hijri.getDay(), hijri.getMonth(), hijri.getYear(), hijri.getDateId());
                }
            } else {
                hijri = buildHijriDate(gCal);
            }
        }
        return hijri;
    }

    /**
     * Fills day, year and month from HijriConverter, each called with second argument 0, and sets
     * no dateId.
     */
    public static CalendarDate buildHijriDate(Calendar gCal) {
        CalendarDate hijri = new CalendarDate();
        hijri.setHijriDay(HijriConverter.getDay(gCal, 0));
        hijri.setHijriYear(HijriConverter.getYear(gCal, 0));
        hijri.setHijriMonth(HijriConverter.getMonth(gCal, 0));
        return hijri;
    }

    /**
     * Entries that fail Integer.parseInt are skipped, and empty event lists are not cached. Keys
     * keep the raw text, so getHijriDate finds them only when it equals String.valueOf of the
     * year, e.g. "2024" but not "02024".
     */
    public void loadYears() {
        List<CalendarDate> yearEvents;
        String cachedYearsStr = FileStore.read(context, "datas", "years");
        if (!TextUtils.isEmpty(cachedYearsStr)) {
            List yearStrList = StringUtils.toList(cachedYearsStr);
            if (!yearStrList.isEmpty()) {
                int year = 0;
                for (int i = 0; i < yearStrList.size(); i++) {
                    String cachedYearStr = (String) yearStrList.get(i);
                    try {
                        year = Integer.parseInt(cachedYearStr);
                    } catch (NumberFormatException nfe) {
                        continue;
                    }
                    yearEvents = MajorDateManager.loadYearEvents(year);
                    if (!yearEvents.isEmpty()) {
                        cache.put(cachedYearStr, yearEvents);
                    }
                }
            }
        }
    }

}
