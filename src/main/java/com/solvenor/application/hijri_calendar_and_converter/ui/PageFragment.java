/*
 * Draws one Gregorian month as a grid: weekday headers, then day cells that also show the Hijri
 * day. A title gives the month name and the Hijri dates of the month's first and last days.
 * HijriDateFragment sets month and year through setMonth. The grid is rebuilt at once if the view
 * exists, otherwise in onCreateView. dates keeps the grid's dates in cell order, so onItemClick
 * can turn a tapped position back into a date for the parent's cellListener.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.DateUtils;
import com.solvenor.application.hijri_calendar_and_converter.util.HijriCalendarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import hirondelle.date4j.DateTime;

/**
 * One month of the calendar: a title and six weeks of Gregorian days with their Hijri days,
 * weeks starting on Monday.
 */
public class PageFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * 1-based, as date4j takes it.
     */
    private int month;
    private int year;
    /**
     * date4j DateTime values in grid order; the date at index i is shown in cell i + 7.
     */
    private List dates;

    /**
     * Called by HijriDateFragment as the pager moves; a page on screen shows the new month at once.
     */
    void setMonth(int month, int year) {
        this.month = month;
        this.year = year;
        if (getView() != null) {
            showMonth(getView());
        }
    }

    private static Calendar toCalendar(DateTime date) {
        // Goes through java.util.Date because getHijriDate and the Joda DateTime both take a
        // Calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.toDate(date));
        return calendar;
    }

    private void showMonth(View view) {
        // 2 is Monday in date4j's weekday numbers; true pads the grid to six rows
        dates = DateUtils.getMonthGrid(month, year, 2, true);
        // The weekday names fill the first row, then each cell shows "day\nhijri day"
        List cells = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.weekdays_short)));
        for (Object date : dates) {
            // Each cell is the Gregorian day of month, a line break, then the Hijri day of the
            // same date.
            cells.add(((DateTime) date).getDay() + "\n" + HijriCalendarManager.getHijriDate(toCalendar((DateTime) date)).getDay());
        }
        GridView grid = (GridView) view.findViewById(R.id.calendarGrid);
        // A new adapter on every call, so setMonth replaces the whole grid.
        grid.setAdapter(new ArrayAdapter(getContext(), R.layout.calendar_cell, cells));
        grid.setOnItemClickListener(this);

        // e.g. "March 2025" and the Hijri dates of its first and last day
        DateTime first = new DateTime(year, month, 1, 0, 0, 0, 0);
        ((TextView) view.findViewById(R.id.monthTitle)).setText(DateNames.formatMonth(new org.joda.time.DateTime(toCalendar(first))) + " " + year + "\n"
                + DateNames.formatHijriDate(HijriCalendarManager.getHijriDate(toCalendar(first))) + " - "
                + DateNames.formatHijriDate(HijriCalendarManager.getHijriDate(toCalendar(first.plusDays(first.getNumDaysInMonth() - 1)))));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first seven cells are the weekday names
        if (position >= 7) {
            ((HijriDateFragment) getParentFragment()).cellListener.onDateSelected(DateUtils.toDate((DateTime) dates.get(position - 7)), view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // getView is still null until this method returns, so a setMonth call made earlier has
        // only stored the values, and they are drawn here.
        showMonth(view);
        return view;
    }
}
