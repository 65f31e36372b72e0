/*
 * Completes the host's configuration step for a KalanVakit widget without user input. It saves the
 * widget id under its type and starts the minute alarm, then draws the widget once and returns OK.
 * Unlike the other configurers, it also schedules the repeating MinuteAlarmReceiver alarm.
 */
package com.solvenor.application.hijri_calendar_and_converter.widget.configurer;

import static android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.receiver.MinuteAlarmReceiver;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

public class KalanVakitWidgetConfigurer extends Activity {
    private static final String TAG = KalanVakitWidgetConfigurer.class.getSimpleName();

    private int widgetId = INVALID_APPWIDGET_ID;

    /**
     * Handle the creation of the widget configuration activity.
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel is preset so any early finish tells the host to discard the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_configure);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID);
        }

        if (INVALID_APPWIDGET_ID == widgetId) {
            finish();
            return;
        }

        // The alarm, first draw and OK result all depend on this save succeeding. The type string
        // must match the one KalanVakitWidgetProvider counts.
        if (WidgetSettings.saveWidget(widgetId, "WIDGET_TYPE_KALAN_VAKIT")) {
            // The application context is used because this activity finishes immediately after,
            // while the alarm must outlive it.
            MinuteAlarmReceiver.scheduleMinuteAlarm(HijriApplication.getAppContext());

            // The host sends no first update to a widget with a configurer
            WidgetUpdater.updateKalanVakitWidget(this);
            setResult(RESULT_OK, getIntent());
        }

        finish();
    }
}
