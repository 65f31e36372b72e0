/*
 * Holds one date in both calendars. setDates splits a Hijri DateTime into day, month and year and
 * keeps the Gregorian DateTime whole, while the countdown methods compare that Gregorian date with
 * the current date from CurrentDate. Day counts go through dayNumber, which turns a calendar date
 * into a whole-day index, so the time of day and daylight-saving shifts never change the result.
 * Display texts come from string resources, with the event code indexing the names array.
 */
package com.solvenor.application.hijri_calendar_and_converter.model;

import android.content.Context;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * One Hijri date with its Gregorian date; major dates also carry the event code of the year files.
 */
public class CalendarDate {
    private int hijriDay;
    private int hijriMonth;
    private int hijriYear;
    private DateTime gregorianDate;
    private int calendarType;
    /**
     * Index into major_date_names; it must be below the array's length or getDisplayName throws
     * ArrayIndexOutOfBoundsException.
     */
    private int eventCode;
    private int dateId;

    /**
     * Whole days from the given date to the Gregorian date, negative once passed; the time of day
     * is left out.
     */
    public long getDaysLeftFrom(DateTime date) {
        return dayNumber(gregorianDate) - dayNumber(date);
    }

    public long getDaysLeft() {
        // Takes the current date from CurrentDate.now() rather than reading the system clock here.
        return getDaysLeftFrom(CurrentDate.now());
    }

    private static long dayNumber(DateTime date) {
        // UTC has no daylight saving, so every day is exactly MILLIS_PER_DAY long. A date at 23:59
        // and the next date at 00:01 give numbers one apart, so getDaysLeftFrom returns 1, not 0.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time fields so that only the year, month and day set next
        // remain.
        calendar.clear();
        // Calendar months start at 0 while Joda months start at 1, hence the -1.
        calendar.set(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // The millis are midnight UTC and so an exact multiple of a day, and the division is exact
        // even before 1970.
        return calendar.getTimeInMillis() / DateTimeConstants.MILLIS_PER_DAY;
    }

    /**
     * The Hijri fields come from the first value (Islamic chronology), the Gregorian date is the
     * second.
     */
    public void setDates(DateTime hijri, DateTime gregorian) {
        // The fields are read from the first DateTime's own chronology, so it must be Islamic; a
        // Gregorian value here would store Gregorian numbers.
        hijriDay = hijri.getDayOfMonth();
        hijriMonth = hijri.getMonthOfYear();
        hijriYear = hijri.getYear();
        gregorianDate = gregorian;
    }

    // the religious day's name, indexed by the event code
    public String getDisplayName(Context context) {
        // Resources are read on every call, so the name follows the current locale.
        return context.getResources().getStringArray(R.array.major_date_names)[eventCode];
    }

    public String getTodayLabel(Context context) {
        return context.getString(R.string.today);
    }

    public String getCountdownText(Context context) {
        // The day's name fills the single argument of the countdown template.
        return context.getString(R.string.majorDateCountdown, getDisplayName(context));
    }

    public int getDay() {
        return hijriDay;
    }

    public void setHijriDay(int hijriDay) {
        this.hijriDay = hijriDay;
    }

    public int getMonth() {
        return hijriMonth;
    }

    public void setHijriMonth(int hijriMonth) {
        this.hijriMonth = hijriMonth;
    }

    public int getYear() {
        return hijriYear;
    }

    public void setHijriYear(int hijriYear) {
        this.hijriYear = hijriYear;
    }

    public DateTime getGregorianDate() {
        return gregorianDate;
    }

    public void setGregorianDate(DateTime gregorianDate) {
        this.gregorianDate = gregorianDate;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getDateId() {
        return dateId;
    }

    public void setDateId(int dateId) {
        this.dateId = dateId;
    }
}
