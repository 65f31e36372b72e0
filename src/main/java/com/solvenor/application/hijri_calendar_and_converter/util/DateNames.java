/*
 * Turns dates into display text. Weekday and Hijri month names come from parallel Turkish and
 * English arrays, picked by whether the locale is exactly tr_TR, while the long, short and
 * month-only formats use Joda patterns. formatShortDate with includeDay false yields the numeric
 * key PrayerTimeManager uses to look up stored prayer rows.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import java.util.Locale;

import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class DateNames {

    /**
     * Name arrays are 1-based with an empty string at index 0, so Joda's Monday=1 to Sunday=7 and
     * Hijri months 1 to 12 index them directly.
     */
    public static final String[] turkishWeekdays = {"", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};
    public static final String[] englishWeekdays = {"", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    public static final String[] turkishHijriMonths = {"", "Muharrem", "Safer", "Rebiülevvel", "Rebiülahir", "Cemaziyelevvel", "Cemaziyelahir", "Recep", "Şaban", "Ramazan", "Şevval", "Zilkade", "Zilhicce"};
    public static final String[] englishHijriMonths = {"", "Muharram", "Safar", "Rabi' I", "Rabi' II", "Jumada I", "Jumada II", "Rajab", "Sha'aban", "Ramadan", "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah"};

    public static final String[] arabicWeekdays = {"", "Ahad", "Ithnin", "Thulatha", "Arbaa", "Khams", "Jumuah", "Sabt"};
    public static final String[] transliteratedMonths = {"", "Muharram", "Safar", "Rabiul Awwal", "Rabiul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab", "Shaaban", "Ramadhan", "Shawwal", "Dhulqaada", "Dhulhijja"};

    public static String getTodayMonthName() {
        return formatMonth(CurrentDate.now());
    }

    /**
     * Only a locale equal to tr_TR selects Turkish; plain "tr" or any other locale falls back to
     * English, e.g. month 9 gives "Ramazan" for tr_TR and "Ramadan" otherwise.
     */
    public static String getMonthName(final int month, final Locale locale) {
        final Locale tr = new Locale("tr", "TR");
        String[] months;
        if (tr.equals(locale)) {
            months = turkishHijriMonths;
        } else {
            months = englishHijriMonths;
        }
        if (month < 1 && month > 12) return months[0];
        return months[month];
    }

    public static String getWeekdayName(final int day, final Locale locale) {
        final Locale tr = new Locale("tr", "TR");
        String[] weekdays;
        if (tr.equals(locale)) {
            weekdays = turkishWeekdays;
        } else {
            weekdays = englishWeekdays;
        }
        if (day < 1 && day > 7) return weekdays[0];
        return weekdays[day];
    }

    /**
     * Builds "day month year" with the month name resolved in the default locale, e.g. day 5,
     * month 9, year 1445 gives "5 Ramadan 1445" outside tr_TR.
     */
    public static String formatHijriDate(CalendarDate date) {
        return new StringBuffer()
                .append(
                        date.getDay()
                                + " "
                                + getMonthName(date.getMonth(), Locale.getDefault())
                                + " "
                                + date.getYear())
                .toString();
    }

    /**
     * Full month name printed by Joda in the JVM default locale, not taken from the Hijri name
     * arrays.
     */
    public static String formatMonth(final DateTime date) {
        return DateTimeFormat.forPattern("MMMM").print(date);
    }

    /**
     * The month name comes from getMonthName, so the date's month-of-year indexes the Hijri name
     * arrays.
     */
    public static String formatDate(final DateTime date, final boolean includeDay) {
        final StringBuffer dateText = new StringBuffer();

        dateText.append(
                date.getDayOfMonth()
                        + " "
                        + getMonthName(date.getMonthOfYear(), Locale.getDefault())
                        + " "
                        + date.getYear()
        );

        if (includeDay)
            dateText.append(
                    " " + getWeekdayName(date.getDayOfWeek(), Locale.getDefault())
            );

        return dateText.toString();
    }

    /**
     * For 5 March 2024 in an English default locale this gives "05 March 2024", and " Tuesday" is
     * appended when includeDay is true.
     */
    public static String formatLongDate(final DateTime date, final boolean includeDay) {
        final StringBuffer dateText = new StringBuffer();

        dateText.append(
                DateTimeFormat.forPattern("dd MMMM yyy").print(date)
        );

        if (includeDay)
            dateText.append(
                    " " + getWeekdayName(date.getDayOfWeek(), Locale.getDefault())
            );

        return dateText.toString();
    }

    /**
     * For 5 March 2024 this gives "05.03.2024"; the pattern holds only digits, so without the
     * weekday the text does not vary with locale.
     */
    public static String formatShortDate(final DateTime date, final boolean includeDay) {
        final StringBuffer dateText = new StringBuffer();

        dateText.append(
                DateTimeFormat.forPattern("dd.MM.yyy").print(date)
        );

        if (includeDay)
            dateText.append(
                    " " + getWeekdayName(date.getDayOfWeek(), Locale.getDefault())
            );

        return dateText.toString();
    }
}
