/*
 * Keeps a table of placed home-screen widgets, one row per widget id with a type string naming its
 * provider. initialize() seeds the table from the widget manager's own id lists, saveWidget and
 * removeWidget change single rows, and getWidgetIds and countWidgets query by type. Persistence
 * goes through BaseModel and WidgetSettingsAdapter. The type strings written in initialize() must
 * be spelled exactly as callers later pass them, or queries find nothing.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.solvenor.application.hijri_calendar_and_converter.activity.HijriApplication;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinDiniGunWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.KalanVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayGregorianWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayWidgetProvider;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per placed widget. The widget id is the only key; the type names the provider that fills
 * the widget.
 */
public class WidgetSettings extends BaseModel {

    /**
     * Primary key; an Integer, so an unset id stays null and the adapter binds it as SQL NULL.
     */
    private Integer widgetId;
    /**
     * Must be set before saving, as the type column is NOT NULL.
     */
    private String type;

    /**
     * Stores the ids the widget manager reports for each provider that the table does not hold yet,
     * so widgets placed before the table existed are updated too. Stored rows are kept as they are.
     */
    public static void initialize() {
        Context context = HijriApplication.getAppContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        saveBound(manager, new ComponentName(context, KalanVakitWidgetProvider.class), "WIDGET_TYPE_KALAN_VAKIT");
        saveBound(manager, new ComponentName(context, EnYakinVakitWidgetProvider.class), "WIDGET_TYPE_EN_YAKIN_VAKIT");
        saveBound(manager, new ComponentName(context, EnYakinDiniGunWidgetProvider.class), "WIDGET_TYPE_EN_YAKIN_DINI_GUN");
        saveBound(manager, new ComponentName(context, TodayWidgetProvider.class), "WIDGET_TYPE_TODAY");
        // Each provider class is paired with one fixed type string; those exact strings are what
        // getWidgetIds and countWidgets later match.
        saveBound(manager, new ComponentName(context, TodayGregorianWidgetProvider.class), "WIDGET_TYPE_GREGORION_TODAY");
    }

    private static void saveBound(AppWidgetManager manager, ComponentName provider, String type) {
        // A provider with no placed widgets gives an empty array, and the loop then stores nothing
        // for it.
        for (int widgetId : manager.getAppWidgetIds(provider)) {
            // The probe object carries only the id, which is all the key-only condition of the
            // adapter needs for exists().
            WidgetSettings widget = new WidgetSettings();
            widget.setWidgetId(widgetId);
            if (!widget.exists()) {
                saveWidget(widgetId, type);
            }
        }
    }

    /**
     * Returns true once the row is stored; an id saved again takes the new type.
     */
    public static boolean saveWidget(int widgetId, String type) {
        WidgetSettings widget = new WidgetSettings();
        widget.setWidgetId(widgetId);
        widget.setType(type);
        widget.save();
        // The result comes from a fresh lookup by id after saving rather than from save() itself.
        return widget.exists();
    }

    public static void removeWidget(int widgetId) {
        WidgetSettings widget = new WidgetSettings();
        widget.setWidgetId(widgetId);
        // Only the id is set because deletion matches on the id alone; an id with no row deletes
        // nothing.
        widget.delete();
    }

    public static long countWidgets(String type) {
        // Counts by loading the matching ids and taking the list size; two stored widgets of the
        // type give 2.
        return getWidgetIds(type).size();
    }

    /**
     * The ids stored under the type, as Integer; empty when there are none.
     */
    public static List getWidgetIds(String type) {
        List widgetIds = new ArrayList();
        // An unknown type, or one spelled differently from the stored strings, gives an empty
        // list.
        for (Object widget : SQLite.select().from(WidgetSettings.class).where(WidgetSettingsAdapter.TYPE.eq(type)).queryList()) {
            widgetIds.add(((WidgetSettings) widget).getWidgetId());
        }
        return widgetIds;
    }

    public Integer getWidgetId() {
        return widgetId;
    }

    public String getType() {
        return type;
    }

    public void setWidgetId(Integer widgetId) {
        this.widgetId = widgetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
