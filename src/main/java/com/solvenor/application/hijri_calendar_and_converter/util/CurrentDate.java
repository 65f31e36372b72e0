/*
 * Returns the current instant as a Joda DateTime in the ISO calendar and the JVM's default time
 * zone, read fresh on each call.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

public final class CurrentDate {
    private static final String TAG = CurrentDate.class.getSimpleName();

    private CurrentDate() {
    }

    public static DateTime now() {
        final ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
        return new DateTime(chronology);
    }
}
