/*
 * Binds a list of CalendarDate entries into RecyclerView rows, each inflated from the
 * major_date_list layout into a MajorDateViewHolder. onCreateViewHolder and onBindViewHolder hand
 * off to inflateHolder and bindHolder. Binding fills in the display name, the long Gregorian date,
 * the Hijri date rebuilt in Joda's Islamic chronology, and a days-left or days-passed label.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.IslamicChronology;

//this tells android how to display the items in the list of major dates
public class MajorDateAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Raw list; every element must be a CalendarDate, or bindHolder throws ClassCastException.
     */
    private List items;

    public MajorDateAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public MajorDateViewHolder inflateHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.major_date_list,
                viewGroup,
                false
        );
        return new MajorDateViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((MajorDateViewHolder) holder, position);
    }

    public void bindHolder(MajorDateViewHolder holder, int position)
    {
        CalendarDate event = (CalendarDate) items.get(position);
        holder.majorDateDisplay.setText(event.getDisplayName(context));
        holder.gregorianDate.setText(DateNames.formatLongDate(event.getGregorianDate(), true));

        // Uses the 16-based leap-year pattern in the default time zone, the same pattern
        // MajorDateManager uses for its fallback today date.
        IslamicChronology islamicChronology = IslamicChronology.getInstance(DateTimeZone.getDefault(), IslamicChronology.LEAP_YEAR_16_BASED);
        // The event's year, month and day are read here as Hijri fields, at midnight.
        DateTime hijriDate = new DateTime(event.getYear(), event.getMonth(), event.getDay(), 0, 0, 0, 0, islamicChronology);
        holder.hijriDate.setText(DateNames.formatDate(hijriDate, false));
        long leftDays = event.getDaysLeft();
        // A positive count shows the left text, a negative one is negated so -3 shows as passed 3,
        // and zero shows the event's today label.
        if (leftDays > 0) {
            holder.leftDays.setText(context.getString(R.string.leftDays) + " " + leftDays);
        } else if (leftDays < 0) {
            holder.leftDays.setText(context.getString(R.string.passDays) + " " + (leftDays * -1));
        } else {
            holder.leftDays.setText(event.getTodayLabel(context));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return inflateHolder(viewGroup, viewType);
    }
}
