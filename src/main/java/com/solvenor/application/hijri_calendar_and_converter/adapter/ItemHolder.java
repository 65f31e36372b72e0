package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import data.list.ListItem;

/**
 * Field holder for one row; the constructor sets only majorEvent, the rest start null.
 */
class ItemHolder
{
    final EventListAdapter majorEvent;
    LinearLayout container;
    ListItem event;
    TextView titleView;
    TextView dateView;

    ItemHolder(EventListAdapter majorEvent)
    {
        this.majorEvent = majorEvent;
    }
}
