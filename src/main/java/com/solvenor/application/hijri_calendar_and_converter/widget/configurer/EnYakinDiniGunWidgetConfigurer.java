/*
 * Completes the host's configuration step for an EnYakinDiniGun widget without asking the user
 * anything. It reads the widget id from the launching intent, stores it under its type in
 * WidgetSettings, draws the widget once through WidgetUpdater and finishes with RESULT_OK.
 */
package com.solvenor.application.hijri_calendar_and_converter.widget.configurer;

import static android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.util.WidgetUpdater;

public class EnYakinDiniGunWidgetConfigurer extends Activity {
    private static final String TAG = EnYakinDiniGunWidgetConfigurer.class.getSimpleName();

    private int widgetId = INVALID_APPWIDGET_ID;

    /**
     * Handle the creation of the widget configuration activity.
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every early exit, whether from a missing id or a failed save, reports
        // cancel and the host discards the widget.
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

        // This type string must match the one EnYakinDiniGunWidgetProvider counts and looks up, or
        // later update broadcasts skip this widget.
        if (WidgetSettings.saveWidget(widgetId, "WIDGET_TYPE_EN_YAKIN_DINI_GUN")) {
            // The host sends no first update to a widget with a configurer
            WidgetUpdater.updateEnYakinDiniGunWidget(this);
            setResult(RESULT_OK, getIntent());
        }

        finish();
    }
}
