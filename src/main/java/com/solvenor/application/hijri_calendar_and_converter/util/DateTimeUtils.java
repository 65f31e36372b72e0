package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

public final class DateTimeUtils {

    /**
     * The day before is passed through shiftOneDay, so today comes back in the given time zone.
     */
    public static DateTime getToday(IslamicChronology.LeapYearPatternType timezone) {
        ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
        final DateTime today = new DateTime(chronology);
        return shiftOneDay(today.minusDays(1), timezone);
    }

    /**
     * Rebuilds the shifted value from a java.util.Date with a chronology for timezone, so the same
     * instant is read in that zone.
     */
    public static DateTime shiftOneDay(DateTime today, IslamicChronology.LeapYearPatternType timezone) {
        final DateTime tomorrow = today.plusDays(1);
        final Date tommorowDate = new Date(tomorrow.toInstant().getMillis());
        final IslamicChronology tomorrowChronology = IslamicChronology.getInstance(DateTimeZone.getDefault(), timezone);
        return new DateTime(tommorowDate, tomorrowChronology);
    }
}
