/*
 * Draws Today widgets from the next event of MainService's MajorDateManager, showing its month
 * name in the default locale, day and year. Host updates and update broadcasts reach
 * updateWidgets, which builds the shared tap intent once and then draws each widget. Without a
 * manager, MainService is started and nothing is drawn. onDeleted removes stored ids from
 * WidgetSettings.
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
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

import java.util.List;
import java.util.Locale;

public class TodayWidgetProvider extends AppWidgetProvider {
    private static final String TAG = TodayWidgetProvider.class.getSimpleName();

    /**
     * This intent is shared across widgets and built lazily in updateWidgets, which must run
     * before updateWidget.
     */
    private static Intent clickIntent;

    public void updateWidget(Context context, int widgetId, AppWidgetManager appWidgetManager) {
        // Each widget gets its own PendingIntent because its id is the request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The views are built before the manager check but are only pushed when a manager exists.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.today_widget);
        views.setOnClickPendingIntent(R.id.full_widget, pendingIntent);
        MajorDateManager majorDateManager = MainService.getAdapter();

        if (majorDateManager != null) {
            // The fields come from getNextEvent, with the month name resolved through DateNames in
            // the device's default locale.
            CalendarDate event = majorDateManager.getNextEvent();
            views.setTextViewText(R.id.todayMonth, DateNames.getMonthName(event.getMonth(), Locale.getDefault()));
            views.setTextViewText(R.id.todayDay, String.valueOf(event.getDay()));
            views.setTextViewText(R.id.todayYear, String.valueOf(event.getYear()));

            appWidgetManager.updateAppWidget(widgetId, views);
        } else {
            Intent serviceIntent = new Intent(context, MainService.class);
            // The service is started only on this path; the widget keeps its previous content.
            context.startService(serviceIntent);
        }
    }

    public void updateWidgets(Context context, int[] widgetIds, AppWidgetManager appWidgetManager) {
        if (clickIntent == null) {
            clickIntent = new Intent(context, MainActivity.class);
            // A tap passes 3 under demand_fragment, the same value as the Gregorian widget.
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
            // This keeps stored ids in step with the host so deleted widgets are not redrawn.
            WidgetSettings.removeWidget(widgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass hands update broadcasts carrying ids to onUpdate. The code below redraws
        // every stored id of this type.
        super.onReceive(context, intent);

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // The count check avoids fetching ids when none are stored.
                long total = WidgetSettings.countWidgets("WIDGET_TYPE_TODAY");

                if (total > 0) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                    if (appWidgetManager != null) {
                        List widgetIds = WidgetSettings.getWidgetIds("WIDGET_TYPE_TODAY");

                        if (widgetIds != null && widgetIds.size() > 0) {
                            // toIntArray converts the untyped list for updateWidgets.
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
            // Exceptions are swallowed, so a failure stops drawing the remaining ids without
            // crashing.
            updateWidgets(context, appWidgetIds, appWidgetManager);
        } catch (Exception ignored) {
        }
    }
}
