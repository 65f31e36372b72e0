/*
 * Maps one row of the HijriDate table, pairing a Gregorian day, month and year key with a Hijri
 * day, month, year and a dateId. It offers static helpers to look up, test and store rows. The
 * Calendar-based helpers add one to the zero-based Calendar.MONTH before calling the int-based
 * ones, so stored months run from 1 to 12. A conversion with no matching row returns a
 * CalendarDate whose setters were never called.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

public class HijriDate extends BaseModel {
    private final static String TAG = HijriDate.class.getSimpleName();

    /**
     * Shared converter that HijriDateAdapter returns from getCacheConverter(); it turns the three
     * Gregorian values into one cache key.
     */
    public static final IMultiKeyCacheConverter KEY_FORMATTER = new DateKeyFormatter();

    private Integer gregorianDay;
    private Integer gregorianMonth;
    private Integer gregorianYear;

    private Integer day;
    private Integer month;
    private Integer year;

    private Integer dateId;

    /**
     * Matches all three Gregorian columns, which form the primary key, so at most one row can
     * match; querySingle gives null when none does.
     */
    public static HijriDate fetchGregorian(int day, int month, int year) {
        return (HijriDate) SQLite.select().from(HijriDate.class).where(
                HijriDateAdapter.gregorianDayProperty.eq(day)).and(
                HijriDateAdapter.gregorianMonthProperty.eq(month)).and(
                HijriDateAdapter.gregorianYearProperty.eq(year)).querySingle();
    }

    /**
     * Always returns true, whatever save() does.
     */
    public static boolean saveDate(int gDay, int gMonth, int gYear, int day, int month, int year, int dateId) {
        HijriDate date = new HijriDate();
        date.setGregorianDay(gDay);
        date.setGregorianMonth(gMonth);
        date.setGregorianYear(gYear);
        date.setDay(day);
        date.setMonth(month);
        date.setYear(year);
        date.setDateId(dateId);
        // save() reaches HijriDateAdapter.save, which writes the row and then adds this object to
        // the model cache under its Gregorian key.
        date.save();
        return true;
    }

    /**
     * Calendar.MONTH is zero-based, so March arrives as 2 and is looked up as 3, matching the
     * stored 1-based month.
     */
    public static boolean existsFor(Calendar date) {
        return HijriDate.existsGregorian(
                date.get(Calendar.DAY_OF_MONTH),
                (date.get(Calendar.MONTH) + 1),
                date.get(Calendar.YEAR)
        );
    }

    public static CalendarDate toHijri(Calendar date) {
        return convertToHijri(
                date.get(Calendar.DAY_OF_MONTH),
                (date.get(Calendar.MONTH) + 1),
                date.get(Calendar.YEAR)
        );
    }

    /**
     * Fills in only the key fields, because exists() checks the adapter's primary-key condition,
     * which reads just the three Gregorian values.
     */
    public static boolean existsGregorian(int day, int month, int year) {
        HijriDate date = new HijriDate();
        date.setGregorianDay(day);
        date.setGregorianMonth(month);
        date.setGregorianYear(year);

        return date.exists();
    }

    public static CalendarDate convertToHijri(int day, int month, int year) {
        CalendarDate result = new CalendarDate();
        HijriDate hijriDate = fetchGregorian(day, month, year);
        // A null row skips every setter, so callers get an empty CalendarDate rather than null.
        if (hijriDate != null) {
            // Rebuilds the stored Gregorian date at midnight in the device's default zone; for
            // example, row 5, 3, 2020 becomes 2020-03-05T00:00 local time.
            ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
            DateTime gregorianDate = new DateTime(
                    hijriDate.getGregorianYear(),
                    hijriDate.getGregorianMonth(),
                    hijriDate.getGregorianDay(),
                    0, 0, 0, 0, chronology);

            result.setGregorianDate(gregorianDate);
            result.setHijriDay(hijriDate.getDay());
            result.setHijriMonth(hijriDate.getMonth());
            result.setHijriYear(hijriDate.getYear());
            result.setDateId(hijriDate.getDateId());
        }
        return result;
    }

    public Integer getGregorianDay() {
        return gregorianDay;
    }

    public void setGregorianDay(Integer gregorianDay) {
        this.gregorianDay = gregorianDay;
    }

    public Integer getGregorianMonth() {
        return gregorianMonth;
    }

    public void setGregorianMonth(Integer gregorianMonth) {
        this.gregorianMonth = gregorianMonth;
    }

    public Integer getGregorianYear() {
        return gregorianYear;
    }

    public void setGregorianYear(Integer gregorianYear) {
        this.gregorianYear = gregorianYear;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getDateId() {
        return dateId;
    }

    public void setDateId(Integer dateId) {
        this.dateId = dateId;
    }
}
