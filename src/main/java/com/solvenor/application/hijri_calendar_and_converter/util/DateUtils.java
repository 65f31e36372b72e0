/*
 * Converts between java.util.Date and date4j DateTime at day precision, parses date strings, and
 * builds the list of days shown in a month grid, padded with days of the neighbouring months so
 * every row is a full week.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import hirondelle.date4j.DateTime;

public class DateUtils {

    public static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());

    public  DateUtils(){

    }

    /**
     * Reads the fields through a default-zone Calendar and drops the time; Calendar months start
     * at 0, hence the +1.
     */
    public static DateTime fromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return new DateTime(year, month + 1, dayOfMonth, 0, 0, 0, 0);
    }

    /**
     * clear() zeroes the time fields, so the result is midnight of that day in the default zone;
     * the month is shifted back to Calendar's 0-based numbering.
     */
    public static Date toDate(DateTime date) {
        int year = date.getYear();
        int day = date.getDay();
        int month = date.getMonth();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * A null format uses the shared "yyyy-MM-dd" English formatter.
     */
    public static Date parseDate(String dateStr, String format) throws ParseException {
        SimpleDateFormat formatter;
        if (format == null) {
            formatter = isoFormat;
        } else {
            formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        }
        return formatter.parse(dateStr);
    }

    /**
     * Returns null when the text does not parse, after printing the stack trace.
     */
    public static DateTime parseHijriDate(String dateStr, String format) {
        DateTime hijriDate = null;
        try {
            hijriDate = fromDate(parseDate(dateStr, format));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hijriDate;
    }

    public static ArrayList getMonthGrid(int month, int year, int calWeekStart, boolean needAllRow) {
        ArrayList dates = new ArrayList();
        // date4j numbers weekdays 1=Sunday to 7=Saturday, and calWeekStart is compared on that
        // same scale.
        DateTime startDate = new DateTime(year, month, 1, 0, 0, 0, 0);
        DateTime endDate = startDate.plusDays(startDate.getNumDaysInMonth() - 1);
        int firstWeekday = startDate.getWeekDay();
        firstWeekday = firstWeekday < calWeekStart ? firstWeekday + 7 : firstWeekday;
        // A month starting Wednesday (4) with calWeekStart 1 adds the previous Sunday, Monday and
        // Tuesday, then stops at i=1, where the offset lands on the 1st itself.
        for (int i = firstWeekday; i > 0; --i) {
            DateTime pmDate = startDate.minusDays(i - calWeekStart);
            if (pmDate.lt(startDate)) {
                dates.add(pmDate);
            } else {
                break;
            }
        }
        for (int i = 0; i < endDate.getDay(); ++i) {
            DateTime pmDate = startDate.plusDays(i);
            dates.add(pmDate);
        }
        // The week ends the day before calWeekStart, with 0 wrapping to 7; days after the month
        // are added until that weekday is reached.
        int lastWeekday = calWeekStart - 1;
        lastWeekday = lastWeekday == 0 ? 7 : lastWeekday;
        if (endDate.getWeekDay() != lastWeekday) {
            DateTime nmDate;
            int i = 1;
            do {
                nmDate = endDate.plusDays(i);
                dates.add(nmDate);
                ++i;
            } while (nmDate.getWeekDay() != lastWeekday);
        }
        if (needAllRow) {
            int numberOfDayShowed = dates.size();
            // The list already holds whole weeks, so this pads it to 42 days, six rows; e.g. 35
            // days gets 7 more.
            int numberOfEmptyDayEnd = (6 - (numberOfDayShowed / 7)) * 7;
            DateTime lastDate = (DateTime) dates.get(numberOfDayShowed - 1);
            for (int i = 1; i <= numberOfEmptyDayEnd; ++i) {
                dates.add(lastDate.plusDays(i));
            }
        }
        return dates;
    }

}
