/*
 * Reads per-year files of major dates from the FileStore datas area and turns each tab-separated
 * line into a CalendarDate. refresh loads the current Gregorian year's list and, near the January
 * or December boundary, the neighbouring year's list. It then calls updateEvents, which picks the
 * nearest past and upcoming events, builds nextEvent to describe today, and sends a local
 * MAJOR_DATE_CALCULATED broadcast. appContext is static and set only by the constructor, so the
 * static loaders need an instance to have been built first.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.android.library.util.StringUtils;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateTimeUtils;

// Loads the major dates stored for each year and finds the next and the previous one from today.
public class MajorDateManager
{
    private static final String TAG = MajorDateManager.class.getSimpleName();
    /**
     * Static, so every instance shares it and the most recent constructor overwrites it;
     * loadYearEvents reads it.
     */
    private static Context appContext;
    private List events;
    private CalendarDate nextEvent;
    private List nextYearEvents;
    private List previousYearEvents;
    private CalendarDate nearestEvent;
    /**
     * Starts false and becomes true once updateEvents finishes; nothing sets it back to false
     * afterwards.
     */
    private boolean calculated;

    public MajorDateManager(Context context)
    {
        appContext = context;
        calculated = false;
    }

    /**
     * Uses CurrentDate.now() as the reference date.
     */
    public static CalendarDate findNextEvent(List events)
    {
        return findNextEvent(events, CurrentDate.now());
    }

    // the event with the fewest days left from the date, the date itself included
    public static CalendarDate findNextEvent(List events, DateTime date)
    {
        CalendarDate closeEvent = null;
        long nextEventDifference;
        if (events != null) {
            for (CalendarDate event : (List<CalendarDate>) events) {
                nextEventDifference = event.getDaysLeftFrom(date);
                // Only a strictly smaller count replaces the current pick, so ties keep the
                // earlier element; counts 5, 0, 2 pick the event with 0. A null list, or one
                // holding only past events, returns null.
                if (nextEventDifference >= 0 && (closeEvent == null || closeEvent.getDaysLeftFrom(date) > event.getDaysLeftFrom(date))) {
                    closeEvent = event;
                }
            }
        }
        return closeEvent;
    }

    public static List getYearEvents(int year)
    {
        List majorDates;
        if (year < 622) {// years before 622 have no major dates
            majorDates = new ArrayList();
        } else {
            Log.d(TAG, "calculated sent");
            majorDates = loadYearEvents(year);
        }
        return majorDates;
    }

    public static CalendarDate findPreviousEvent(List events)
    {
        // Uses CurrentDate.now() as the reference date.
        return findPreviousEvent(events, CurrentDate.now());
    }

    // the latest event that is not after the date, the date itself included
    public static CalendarDate findPreviousEvent(List events, DateTime date)
    {
        CalendarDate closeEvent = null;
        long previousEventDifference;
        if (events != null) {
            for (CalendarDate event : (List<CalendarDate>) events) {
                previousEventDifference = event.getDaysLeftFrom(date);
                // Only counts of zero or less qualify, and the one closest to zero wins, so counts
                // -10, -2, 3 pick -2; ties keep the first.
                if (previousEventDifference <= 0 && (closeEvent == null || closeEvent.getDaysLeftFrom(date) < event.getDaysLeftFrom(date))) {
                    closeEvent = event;
                }
            }
        }
        return closeEvent;
    }

    // each stored line holds six tab separated columns
    public static List loadYearEvents(int year)
    {
        List events = new ArrayList();
        String key = String.valueOf(year);
        // A missing file or empty contents yield an empty list rather than null.
        boolean isExists = FileStore.exists(appContext, "datas", key);
        String contents;
        if (isExists) {
            contents = FileStore.read(appContext, "datas", key);
            if (!contents.equals("")) {
                List lines = StringUtils.toList(contents);
                if (lines.size() != 0) {
                    List items;
                    String month, day, gregorianMonth, hYear, gregorianDay, eventCode;
                    CalendarDate event;
                    ISOChronology chronology = ISOChronology.getInstance(DateTimeZone.getDefault());
                    for (String line : (List<String>) lines) {
                        items = StringUtils.toList(line, "\t");
                        // Lines with any other column count are skipped without notice.
                        if (items.size() == 6) {
                            // Commas are stripped from every column before parsing; a non-numeric
                            // value makes Integer.parseInt throw NumberFormatException, which ends
                            // the whole load.
                            day = ((String) items.get(0)).replace(",", "");
                            month = ((String) items.get(1)).replace(",", "");
                            hYear = ((String) items.get(2)).replace(",", "");
                            gregorianDay = ((String) items.get(3)).replace(",", "");
                            gregorianMonth = ((String) items.get(4)).replace(",", "");
                            eventCode = ((String) items.get(5)).replace(",", "");
                            event = new CalendarDate();
                            // Type 2 is also given to the today entries that updateEvents builds.
                            event.setCalendarType(2);
                            event.setHijriMonth(Integer.parseInt(month));
                            event.setHijriYear(Integer.parseInt(hYear));
                            event.setHijriDay(Integer.parseInt(day));
                            event.setEventCode(Integer.parseInt(eventCode));
                            // The first value passed to DateTime is the year argument, not a column,
                            // followed by column 4 and then column 3.
                            event.setGregorianDate(new DateTime(year, Integer.parseInt(gregorianMonth), Integer.parseInt(gregorianDay), 0, 0, 0, 0, chronology));
                            events.add(event);
                        }
                    }
                }
            }
        }
        return events;
    }

    /**
     * Neighbouring-year lists take priority when filled; refresh loads them anew on each call.
     */
    private void updateEvents()
    {
        CalendarDate prevMajorDate;
        if (previousYearEvents != null && previousYearEvents.size() > 0) {
            prevMajorDate = MajorDateManager.findPreviousEvent(previousYearEvents);
        } else {
            prevMajorDate = MajorDateManager.findPreviousEvent(events);
        }
        CalendarDate nextMajorDate;
        if (nextYearEvents != null && nextYearEvents.size() > 0) {
            nextMajorDate = MajorDateManager.findNextEvent(nextYearEvents);
        } else {
            nextMajorDate = MajorDateManager.findNextEvent(events);
        }
        DateTime today = CurrentDate.now();
        long daysLeft, daysPassed;
        // -1 marks a missing event, for both the day counts and the day numbers.
        long nextMajorDateDay = -1, previousMajorDateDay = -1;

        nextEvent = null;
        daysLeft = -1;
        daysPassed = -1;
        if (nextMajorDate != null) {
            daysLeft = nextMajorDate.getDaysLeft();
            nextMajorDateDay = nextMajorDate.getDay();
        }
        if (prevMajorDate != null) {
            // Made positive, so an event 3 days ago gives 3.
            daysPassed = Math.abs(prevMajorDate.getDaysLeft());
            previousMajorDateDay = prevMajorDate.getDay();
        }

        // A count of zero means the next event falls today, so that event itself becomes
        // nextEvent.
        if (daysLeft == 0) {
            //if today is within the date with event
            nextEvent = nextMajorDate;
        } else if (nextMajorDateDay - daysLeft > 0) {
            // Today's Hijri day is counted back from the next event. With the event on day 15 and
            // 4 days left, this gives day 11 in that event's month and year.
            if (nextMajorDate != null) {
                nextEvent = new CalendarDate();
                nextEvent.setCalendarType(2);
                nextEvent.setHijriDay((int) (nextMajorDateDay - daysLeft));
                nextEvent.setGregorianDate(today);
                //we change the month and year according to the next major date
                nextEvent.setHijriMonth(nextMajorDate.getMonth());
                nextEvent.setHijriYear(nextMajorDate.getYear());
            }
        } else {
            // Otherwise today's day is counted forward from the previous event. With that event on
            // day 10 and 5 days passed, this gives day 15 in the previous event's month and year.
            if (prevMajorDate != null) {
                nextEvent = new CalendarDate();
                nextEvent.setCalendarType(2);
                nextEvent.setHijriDay((int) (previousMajorDateDay + daysPassed));
                nextEvent.setGregorianDate(today);
                nextEvent.setHijriMonth(prevMajorDate.getMonth());
                nextEvent.setHijriYear(prevMajorDate.getYear());
            }
        }
        //updating the nearest event too
        nearestEvent = nextMajorDate;


        // The fallback runs when no branch above sets nextEvent.
        if (nextEvent == null) {
            // Builds today from the Hijri and ISO dates directly when neither neighbouring event
            // gives a position, for example when every list is empty.
            DateTime hijriToday = DateTimeUtils.getToday(IslamicChronology.LEAP_YEAR_16_BASED);
            nextEvent = new CalendarDate();
            nextEvent.setDates(hijriToday, today);
        }

        calculated = true;
        // Listeners for MAJOR_DATE_CALCULATED learn that getNextEvent and getNearestEvent are
        // ready; calculated is set before the broadcast goes out.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent intent = new Intent("MAJOR_DATE_CALCULATED");
        broadcastManager.sendBroadcast(intent);
    }

    public void refresh()
    {
        DateTime date = CurrentDate.now();
        // Year files are keyed by the current Gregorian year.
        events = getYearEvents(date.getYear());
        // Clearing both neighbouring lists keeps updateEvents from reusing a list from an earlier
        // call.
        previousYearEvents = null;
        nextYearEvents = null;
        if (events != null && events.size() > 0) {
            int totalEvents = events.size();
            // Only the day of month of the first or last event is compared. On January 3 with a
            // first event dated the 10th, the previous year is loaded; on December 28 with a last
            // event dated the 20th, the next year is loaded.
            if (date.getMonthOfYear() == DateTimeConstants.JANUARY && ((CalendarDate) events.get(0)).getGregorianDate().getDayOfMonth() > date.getDayOfMonth()) {
                //put the events from the previous year too
                previousYearEvents = getYearEvents(date.getYear() - 1);
            } else if (date.getMonthOfYear() == DateTimeConstants.DECEMBER && ((CalendarDate) events.get(totalEvents - 1)).getGregorianDate().getDayOfMonth() < date.getDayOfMonth()) {
                //put events from the next year too
                nextYearEvents = getYearEvents(date.getYear() + 1);
            }
        }
        updateEvents();
    }

    public List getEvents()
    {
        // A null list is replaced by a new empty one kept in the field, so calls made before
        // refresh get an empty list.
        if (events == null) {
            events = new ArrayList();
        }

        return events;
    }

    public CalendarDate getNearestEvent()
    {
        // Null until refresh runs, and also null afterwards when no event lies ahead in the
        // searched list.
        return nearestEvent;
    }

    public CalendarDate getNextEvent()
    {
        // Null until refresh runs; afterwards it is always set, because updateEvents ends with a
        // fallback.
        return nextEvent;
    }

    public boolean isCalculated()
    {
        return calculated;
    }
}
