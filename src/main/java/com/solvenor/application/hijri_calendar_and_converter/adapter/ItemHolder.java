package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import data.list.ListItem;

/**
 * Field holder for one row; the constructor sets only adapter, the rest start null.
 */
class ItemHolder
{
    final EventListAdapter adapter;
    LinearLayout container;
    ListItem event;
    TextView titleView;
    TextView dateView;

    ItemHolder(EventListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
