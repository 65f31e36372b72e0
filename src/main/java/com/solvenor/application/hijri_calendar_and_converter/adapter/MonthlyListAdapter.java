/*
 * Feeds a RecyclerView with one row per entry of the given list. Each row inflates
 * monthly_list_item and gets the day's heading plus six cells, each showing a label from resources
 * above its time on a second line. The list is stored as passed, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;

import java.util.List;

// one row a day: its heading and its six prayer times
public class MonthlyListAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Raw list whose elements must all be DayTimes, or binding throws ClassCastException.
     */
    private List days;

    public MonthlyListAdapter(Context context, List days)
    {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getItemCount()
    {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the root layout params of the row apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monthly_list_item, viewGroup, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It caches
        // no child views, so every bind looks up the seven TextViews again.
        return new RecyclerView.ViewHolder(view)
        {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Position comes from the RecyclerView and stays below getItemCount(), which is the list
        // size.
        DayTimes day = (DayTimes) days.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.monthlyTitle)).setText(day.getTitle());
        ((TextView) row.findViewById(R.id.monthlyImsak)).setText(context.getString(R.string.imsak) + "\n" + day.getImsak());
        ((TextView) row.findViewById(R.id.monthlyGunes)).setText(context.getString(R.string.gunes) + "\n" + day.getGunes());
        ((TextView) row.findViewById(R.id.monthlyOgle)).setText(context.getString(R.string.ogle) + "\n" + day.getOgle());
        ((TextView) row.findViewById(R.id.monthlyIkindi)).setText(context.getString(R.string.ikindi) + "\n" + day.getIkindi());
        ((TextView) row.findViewById(R.id.monthlyAksam)).setText(context.getString(R.string.aksam) + "\n" + day.getAksam());
        ((TextView) row.findViewById(R.id.monthlyYatsi)).setText(context.getString(R.string.yatsi) + "\n" + day.getYatsi());
    }
}
