/*
 * Draws KalanVakit widgets, which show a countdown text and a formatted time from the current
 * PrayerTime held by MainService's PrayerTimeManager. onUpdate and update broadcasts both lead to
 * updateWidgets, which prepares the shared tap intent once and draws each id in turn. Without a
 * calculating manager, MainService is started and the widget stays as it was. onDeleted removes
 * stored ids.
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
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.util.PrayerTimeManager;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

import java.util.List;

public class KalanVakitWidgetProvider extends AppWidgetProvider {
    private static final String TAG = KalanVakitWidgetProvider.class.getSimpleName();

    /**
     * This static intent is shared by every widget here and built in updateWidgets before any
     * draw.
     */
    private static Intent clickIntent;

    public void updateWidget(Context context, int widgetId, AppWidgetManager appWidgetManager) {
        // Each widget gets a distinct PendingIntent because the widget id is used as its request
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PrayerTimeManager prayerTimeManager = MainService.getVakitManager();

        // A manager that is missing or not calculating falls through to starting the service.
        if (prayerTimeManager != null && prayerTimeManager.isCalculating()) {
            PrayerTime item = prayerTimeManager.getCurrentItem();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.kalan_vakit_widget);
            views.setOnClickPendingIntent(R.id.full_widget, pendingIntent);

            // With no current item, the title is blanked and the value shows no data.
            if (item == null) {
                views.setTextViewText(R.id.kalanVakitTitle, "");
                views.setTextViewText(R.id.kalanVakit, context.getString(R.string.noData));
            } else {
                // The title gets the countdown text, and the value gets the time formatted with
                // false passed to formatTime.
                views.setTextViewText(R.id.kalanVakitTitle, item.getCountdownText(context));
                views.setTextViewText(R.id.kalanVakit, item.formatTime(false));
            }

            appWidgetManager.updateAppWidget(widgetId, views);
        } else {
            Intent serviceIntent = new Intent(context, MainService.class);
            context.startService(serviceIntent);
        }
    }

    public void updateWidgets(Context context, int[] widgetIds, AppWidgetManager appWidgetManager) {
        if (clickIntent == null) {
            clickIntent = new Intent(context, MainActivity.class);
            // On tap, MainActivity receives 0 under demand_fragment.
            clickIntent.putExtra("demand_fragment", 0);
        }

        for (int widgetId : widgetIds) {
            updateWidget(context, widgetId, appWidgetManager);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int widgetId : appWidgetIds) {
            // Stored ids are dropped here so broadcast-driven redraws skip deleted widgets.
            WidgetSettings.removeWidget(widgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Update broadcasts carrying ids reach onUpdate through the superclass. The stored-id path
        // below also handles those sent without ids.
        super.onReceive(context, intent);

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // No stored widget of this type means no lookup and no draw.
                long total = WidgetSettings.countWidgets("WIDGET_TYPE_KALAN_VAKIT");

                if (total > 0) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                    if (appWidgetManager != null) {
                        List widgetIds = WidgetSettings.getWidgetIds("WIDGET_TYPE_KALAN_VAKIT");

                        if (widgetIds != null && widgetIds.size() > 0) {
                            // toIntArray converts the stored list for updateWidgets.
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
            // Exceptions are ignored, so a failing draw ends the loop quietly.
            updateWidgets(context, appWidgetIds, appWidgetManager);
        } catch (Exception e) {
        }
    }
}
