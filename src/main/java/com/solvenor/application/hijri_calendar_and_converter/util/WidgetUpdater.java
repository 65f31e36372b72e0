/*
 * Asks home-screen widgets to redraw. Each update method builds an explicit
 * ACTION_APPWIDGET_UPDATE intent for one provider class, loads the ids stored in WidgetSettings
 * under that widget's type string, and broadcasts the intent with those ids; nothing is sent when
 * the context is null or no ids are stored.
 */
package com.solvenor.application.hijri_calendar_and_converter.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinDiniGunWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.KalanVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayGregorianWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayWidgetProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WidgetUpdater {

    /**
     * Returns null for a null context or class, which sendWidgetUpdate treats as nothing to send.
     */
    private static Intent createWidgetIntent(Context context, Class<?> clazz) {
        if ((context != null) && (clazz != null)) {
            Intent intent = new Intent(context, clazz);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Null inputs give an empty list without querying WidgetSettings, so the update is skipped.
     */
    private static List loadWidgetIds(Context context, String widgetType) {
        if ((context != null) && (widgetType != null)) {
            return WidgetSettings.getWidgetIds(widgetType);
        } else {
            return new ArrayList();
        }
    }

    private static void sendWidgetUpdate(Context context, Intent intent, List widgetIds) {
        // An empty id list sends nothing, so providers are not woken when no widget of that type
        // exists.
        if ((context != null) && (intent != null) && (widgetIds != null) && (!widgetIds.isEmpty())) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, toIntArray(widgetIds));
            context.sendBroadcast(intent);
        }
    }

    /**
     * The widget count is checked first, so the display state is not queried when no such widget
     * exists.
     */
    public static boolean isKalanVakitWidgetActive(Context context) {
        return WidgetSettings.countWidgets("WIDGET_TYPE_KALAN_VAKIT") > 0L &&
                ScreenState.isScreenOn(context);
    }

    /**
     * Each element is unboxed by the int cast, so the list must hold only non-null Integers;
     * anything else throws.
     */
    public static int[] toIntArray(List intList) {
        final int[] ret = new int[intList.size()];
        Iterator iterator = intList.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (int) iterator.next();
        }
        return ret;
    }

    /**
     * Passes the provider class and the type key WidgetSettings stores for it; the other update
     * methods differ only in these two values.
     */
    public static void updateKalanVakitWidget(Context context) {
        if (context != null) {
            sendWidgetUpdate(
                    context,
                    createWidgetIntent(context, KalanVakitWidgetProvider.class),
                    loadWidgetIds(context, "WIDGET_TYPE_KALAN_VAKIT"));
        }
    }

    public static void updateEnYakinDiniGunWidget(Context context) {
        if (context != null) {
            sendWidgetUpdate(
                    context,
                    createWidgetIntent(context, EnYakinDiniGunWidgetProvider.class),
                    loadWidgetIds(context, "WIDGET_TYPE_EN_YAKIN_DINI_GUN"));
        }
    }

    public static void updateEnYakinVakitWidget(Context context) {
        if (context != null) {
            sendWidgetUpdate(
                    context,
                    createWidgetIntent(context, EnYakinVakitWidgetProvider.class),
                    loadWidgetIds(context, "WIDGET_TYPE_EN_YAKIN_VAKIT"));
        }
    }

    public static void updateTodayGregorianWidget(Context context) {
        if (context != null) {
            sendWidgetUpdate(
                    context,
                    createWidgetIntent(context, TodayGregorianWidgetProvider.class),
                    loadWidgetIds(context, "WIDGET_TYPE_GREGORION_TODAY"));
        }
    }

    public static void updateTodayWidget(Context context) {
        if (context != null) {
            sendWidgetUpdate(
                    context,
                    createWidgetIntent(context, TodayWidgetProvider.class),
                    loadWidgetIds(context, "WIDGET_TYPE_TODAY"));
        }
    }
}
