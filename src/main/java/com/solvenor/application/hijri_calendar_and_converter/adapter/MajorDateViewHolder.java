/*
 * Holds one major-date row and looks up its four TextViews once, when the holder is built.
 * MajorDateAdapter.bindHolder then sets their text without repeated findViewById calls.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvenor.application.hijri_calendar_and_converter.R;

public class MajorDateViewHolder extends RecyclerView.ViewHolder
{
    final MajorDateAdapter adapter;
    public TextView majorDateDisplay;
    public TextView gregorianDate;
    public TextView hijriDate;
    public TextView leftDays;

    public MajorDateViewHolder(MajorDateAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;

        // Each ID must exist in the major_date_list layout, or the field is left null.
        majorDateDisplay = (TextView) itemView.findViewById(R.id.majorDateDisplayTextView);
        gregorianDate = (TextView) itemView.findViewById(R.id.gregorianTextView);
        hijriDate = (TextView) itemView.findViewById(R.id.hijriTextView);
        leftDays = (TextView) itemView.findViewById(R.id.leftDaysTextView);
    }
}
