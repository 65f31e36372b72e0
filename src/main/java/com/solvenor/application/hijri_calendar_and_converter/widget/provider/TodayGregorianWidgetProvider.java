/*
 * Draws Gregorian today widgets showing the current month name, day and year from CurrentDate and
 * DateNames. No service is involved, so each call to updateWidget always pushes new views. Host
 * updates and update broadcasts both go through updateWidgets, which builds the shared tap intent
 * once. The layout is the same one TodayWidgetProvider uses.
 */
package com.solvenor.application.hijri_calendar_and_converter.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

import java.util.List;

public class TodayGregorianWidgetProvider extends AppWidgetProvider {
    private static final String TAG = TodayGregorianWidgetProvider.class.getSimpleName();

    /**
     * This intent is shared by all widgets and set in updateWidgets before updateWidget reads it.
     */
    private static Intent clickIntent;

    public void updateWidget(Context context, int widgetId, AppWidgetManager appWidgetManager) {
        // The widget id as request code keeps the PendingIntents of separate widgets apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_widget);
        views.setOnClickPendingIntent(R.id.full_widget, pendingIntent);

        // The month name comes from DateNames, while day and year come from CurrentDate.now().
        views.setTextViewText(R.id.todayMonth, DateNames.getTodayMonthName());
        // now() is called separately for the day and the year.
        views.setTextViewText(R.id.todayDay, String.valueOf(CurrentDate.now().getDayOfMonth()));
        views.setTextViewText(R.id.todayYear, String.valueOf(CurrentDate.now().getYear()));

        appWidgetManager.updateAppWidget(widgetId, views);
    }

    public void updateWidgets(Context context, int[] widgetIds, AppWidgetManager appWidgetManager) {
        if (clickIntent == null) {
            clickIntent = new Intent(context, MainActivity.class);
            // The tap extra 3 is the same value TodayWidgetProvider sends.
            clickIntent.putExtra("demand_fragment", 3);
        }

        for (int widgetId : widgetIds) {
            updateWidget(context, widgetId, appWidgetManager);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int widgetId : appWidgetIds) {
            // Removing stored ids keeps broadcast redraws limited to live widgets.
            WidgetSettings.removeWidget(widgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with ids reach onUpdate through the superclass. The block below redraws all
        // stored ids of this type.
        super.onReceive(context, intent);

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // The count check skips the id query when none are stored.
                long total = WidgetSettings.countWidgets("WIDGET_TYPE_GREGORION_TODAY");

                if (total > 0) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                    if (appWidgetManager != null) {
                        List widgetIds = WidgetSettings.getWidgetIds("WIDGET_TYPE_GREGORION_TODAY");

                        if (widgetIds != null && widgetIds.size() > 0) {
                            updateWidgets(context, WidgetUpdater.toIntArray(widgetIds), appWidgetManager);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        try {
            // A thrown exception is discarded, leaving later widgets in the array undrawn.
            updateWidgets(context, appWidgetIds, appWidgetManager);
        } catch (Exception e) {
        }
    }
}
