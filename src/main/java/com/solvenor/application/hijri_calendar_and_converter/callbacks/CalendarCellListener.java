/*
 * Base class for calendar cell callbacks: subclasses must handle date selection, while long click,
 * page change and update default to doing nothing.
 */
package com.solvenor.application.hijri_calendar_and_converter.callbacks;

import android.view.View;

import java.util.Date;

/**
 * Takvim hücrelerinin dinleyeceği metotları tutan sınıf
 */
public abstract class CalendarCellListener {

    public abstract void onDateSelected(Date d, View v);

    public void onDateLongClick(Date d, View v) {
    }

    public void onPageChanged(int month, int year) {
    }

    public void onUpdate() {
    }
}
