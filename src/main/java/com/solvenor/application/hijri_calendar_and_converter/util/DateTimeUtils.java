package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Date;

import org.a.a.b.aa;
import org.a.a.b.ac;
import org.a.a.b.ad;
import org.a.a.t;

public final class DateTimeUtils {

    /**
     * The day before is passed through shiftOneDay, so today comes back in the given time zone.
     */
    public static t getToday(ad timezone) {
        aa chronology = aa.b(org.a.a.i.a());
        final t today = new t(chronology);
        return shiftOneDay(today.d(1), timezone);
    }

    /**
     * Rebuilds the shifted value from a java.util.Date with a chronology for timezone, so the same
     * instant is read in that zone.
     */
    public static t shiftOneDay(t today, ad timezone) {
        final t tomorrow = today.b(1);
        final Date tommorowDate = new Date(tomorrow.d().c());
        final ac tomorrowChronology = ac.a(org.a.a.i.a(), timezone);
        return new t(tommorowDate, tomorrowChronology);
    }
}
