package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Calendar;

import org.a.a.b.ac;
import org.a.a.t;

/**
 * Hijri day, month and year of a Gregorian date, read in the Islamic chronology; the offset moves
 * the date by that many days first.
 */
public final class HijriConverter {

    private static t toHijri(Calendar gCal, int offset) {
        return new t(gCal.getTime(), ac.a(org.a.a.i.a(), ac.b)).b(offset);
    }

    public static int getDay(Calendar gCal, int offset) {
        return toHijri(gCal, offset).g();
    }

    public static int getMonth(Calendar gCal, int offset) {
        return toHijri(gCal, offset).f();
    }

    public static int getYear(Calendar gCal, int offset) {
        return toHijri(gCal, offset).e();
    }
}
