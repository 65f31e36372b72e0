/*
 * Shows a month calendar in a ViewPager that seems endless. InfinitePagerAdapter wraps
 * pagerAdapter, and each page change recomputes the months of the pages around the new position.
 * The arguments "year" and "month" give the month shown at START_POSITION. A tap on a day in a
 * PageFragment comes back through cellListener and shows a Toast with the Gregorian and Hijri
 * dates.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.adapter.InfinitePagerAdapter;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDatePagerAdapter;
import com.solvenor.application.hijri_calendar_and_converter.callbacks.CalendarCellListener;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.HijriCalendarManager;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * Hicri takvim ve çevirici: an endless pager of months that reuses the four PageFragments in turn.
 * The arguments give the first month, "month" (1-based) and "year".
 */
public class HijriDateFragment extends Fragment {

    /**
     * Pager position of the first month; a multiple of 4, so it is page 0.
     */
    private static final int START_POSITION = 1000;
    /**
     * Owns the four page fragments. A pager position maps onto one of them through p % 4.
     */
    private MajorDatePagerAdapter pagerAdapter;

    /**
     * Shows the tapped day's conversion, e.g. "05 Mart 2025 = 5 Ramazan 1446".
     */
    final CalendarCellListener cellListener = new CalendarCellListener() {
        @Override
        public void onDateSelected(Date d, View v) {
            // The tapped Date becomes a Calendar because both the Joda formatter and getHijriDate
            // take one.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            Toast.makeText(getContext(), DateNames.formatLongDate(new DateTime(calendar), false) + " = "
                    + DateNames.formatHijriDate(HijriCalendarManager.getHijriDate(calendar)), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The page at position p shows the month p - START_POSITION after the first one; the shown
     * page, its neighbours and the next page out get theirs here.
     */
    void showMonths(int position) {
        // Four consecutive positions are all different modulo 4, so each fragment gets exactly one
        // month. For example, position 1001 sets fragments 0 to 3 to offsets 0, 1, 2 and 3 from
        // the first month.
        for (int p = position - 1; p <= position + 2; p++) {
            Calendar month = Calendar.getInstance();
            month.clear();
            // clear drops the current time, so day 1 is set exactly. The lenient Calendar carries
            // an out-of-range month into the year. Example: year 2025, month 3, p = 1011 gives
            // index 2 + 11 = 13, which is February 2026.
            month.set(getArguments().getInt("year"), getArguments().getInt("month") - 1 + p - START_POSITION, 1);
            ((PageFragment) pagerAdapter.getFragments().get(p % 4)).setMonth(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getHijriDate reads the manager's cache, which the instance creates
        HijriCalendarManager.getInstance(getContext());
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_hijri_date, container, false);
        pagerAdapter = new MajorDatePagerAdapter(getChildFragmentManager());
        pager.setAdapter(new InfinitePagerAdapter(pagerAdapter));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonths(position);
            }
        });
        // The listener is added first because this call fires onPageSelected(1000); without it the
        // first pages would never get their months.
        pager.setCurrentItem(START_POSITION);
        return pager;
    }
}
