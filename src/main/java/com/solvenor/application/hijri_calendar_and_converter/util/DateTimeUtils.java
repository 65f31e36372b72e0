package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public final class DateTimeUtils {

    /**
     * The day before is passed through shiftOneDay, so today comes back in the Islamic chronology
     * with the given leap-year pattern.
     */
    public static DateTime getToday(IslamicChronology.LeapYearPatternType leapYearPattern) {
        ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
        final DateTime today = new DateTime(chronology);
        return shiftOneDay(today.minusDays(1), leapYearPattern);
    }

    /**
     * Rebuilds the shifted value from a java.util.Date with an Islamic chronology of that leap-year
     * pattern, so the same instant is read in that calendar.
     */
    public static DateTime shiftOneDay(DateTime date, IslamicChronology.LeapYearPatternType leapYearPattern) {
        final DateTime tomorrow = date.plusDays(1);
        final Date tomorrowDate = new Date(tomorrow.getMillis());
        final IslamicChronology tomorrowChronology = IslamicChronology.getInstance(DateTimeZone.getDefault(), leapYearPattern);
        return new DateTime(tomorrowDate, tomorrowChronology);
    }
}
