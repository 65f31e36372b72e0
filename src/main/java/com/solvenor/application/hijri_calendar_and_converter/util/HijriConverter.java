/*
 * Turns a Calendar's instant into a Hijri day, month and year using Joda-Time's IslamicChronology,
 * in the default time zone with the 16-based leap-year pattern.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.IslamicChronology;

/**
 * Hijri day, month and year of a Gregorian date, read in the Islamic chronology; the offset moves
 * the date by that many days first.
 */
public final class HijriConverter {

    private static DateTime toHijri(Calendar gCal, int offset) {
        // The offset is added after the conversion, so offset -1 on Hijri day 1 gives the last day
        // of the previous Hijri month. Each getter converts on its own, so pass the same arguments
        // to all three to get one consistent date.
        return new DateTime(gCal.getTime(), IslamicChronology.getInstance(DateTimeZone.getDefault(), IslamicChronology.LEAP_YEAR_16_BASED)).plusDays(offset);
    }

    public static int getDay(Calendar gCal, int offset) {
        return toHijri(gCal, offset).getDayOfMonth();
    }

    public static int getMonth(Calendar gCal, int offset) {
        return toHijri(gCal, offset).getMonthOfYear();
    }

    public static int getYear(Calendar gCal, int offset) {
        return toHijri(gCal, offset).getYear();
    }
}
