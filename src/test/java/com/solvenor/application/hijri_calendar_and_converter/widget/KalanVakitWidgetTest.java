/*
 * Robolectric tests that place a remaining-time widget the way a launcher would and check what it
 * shows, what a tap opens and what a delete clears. placeWidget makes the widget in the shadow
 * widget manager, starts the service, runs the configurer with the new id, then drains the main
 * looper so pending updates are rendered before any view is read. text reads a TextView from the
 * widget's current views. Both helpers are static so WidgetKindsTest can reuse them. Whether
 * MainServiceTest.storeTimes runs before placement decides whether the widget gets a countdown or
 * the no-data text.
 */
package com.solvenor.application.hijri_calendar_and_converter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.service.MainServiceTest;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.KalanVakitWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.KalanVakitWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class KalanVakitWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    // as a launcher places it: the host makes the widget, then its configurer saves it
    static int placeWidget(Class<? extends AppWidgetProvider> kind, int layout, Class<? extends Activity> configurerClass, String type) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric also hands an explicit broadcast to every receiver whose filter takes its
        // action: leave only this kind's provider, as on a device
        for (BroadcastReceiver provider : shadowOf(app).getReceiversForIntent(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))) {
            if (!kind.isInstance(provider)) {
                app.unregisterReceiver(provider);
            }
        }
        // The shadow returns the id of the new widget, and this id is the only link the configurer
        // gets to it, through EXTRA_APPWIDGET_ID.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(kind, layout);
        // The service is running before the configurer saves the widget; the religious-day test in
        // WidgetKindsTest restarts it to get the widget redrawn from new data.
        MainServiceTest.startService();
        // setup() takes the activity through create, start and resume, so the configurer has done
        // its work and set its result before the checks below.
        Activity configurer = Robolectric.buildActivity(configurerClass,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // A configuration activity that does not end with RESULT_OK makes the platform drop the
        // widget, so anything else fails placement here.
        assertEquals(Activity.RESULT_OK, shadowOf(configurer).getResultCode());
        // The id must be stored under the given type string, which has to match exactly what the
        // configurer and countWidgets use.
        assertTrue(WidgetSettings.getWidgetIds(type).contains(id));
        // Runs the tasks still queued on the main looper, so the views read through text are the
        // updated ones.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private int placeWidget() {
        return placeWidget(KalanVakitWidgetProvider.class, R.layout.kalan_vakit_widget, KalanVakitWidgetConfigurer.class, "WIDGET_TYPE_KALAN_VAKIT");
    }

    /**
     * The view under viewId must be a TextView; any other view fails with a ClassCastException.
     */
    static String text(int widgetId, int viewId) {
        return ((TextView) shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void configuredWidgetCountsDownOpensHomeAndIsForgottenOnDelete() {
        // The fixture times must be stored before placement, or the widget is drawn with the
        // no-data text instead.
        MainServiceTest.storeTimes();
        int id = placeWidget();

        // The expected title is taken from the service's current item, so it follows whichever
        // prayer is next when the test runs.
        PrayerTime item = MainService.getVakitManager().getCurrentItem();
        assertEquals(item.getCountdownText(app), text(id, R.id.kalanVakitTitle));
        // One or more hour digits, then exactly two minute digits: "1:05" and "12:30" match, "1:5"
        // does not.
        assertTrue(text(id, R.id.kalanVakit).matches("\\d+:\\d\\d"));
        // Other alarms may be scheduled as well, so the loop only checks that at least one repeats
        // every 60000 ms, one minute.
        boolean minuteAlarm = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            minuteAlarm |= alarm.interval == 60000;
        }
        assertTrue(minuteAlarm);

        // The click fires the pending intent set on full_widget, and the shadow application
        // records the activity it starts.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.full_widget).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Screen 0 is expected; the default of -1 makes a missing extra fail instead of passing as
        // 0.
        assertEquals(0, opened.getIntExtra("demand_fragment", -1));

        // onDeleted is called directly, as the host would call it on removal, and must remove the
        // id from WidgetSettings.
        shadowOf(widgets).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        assertEquals(0, WidgetSettings.countWidgets("WIDGET_TYPE_KALAN_VAKIT"));
    }

    @Test
    public void withNoStoredTimesTheWidgetSaysNoData() {
        // Nothing is stored first, so the title stays empty and the time view shows the noData
        // string.
        int id = placeWidget();

        assertEquals("", text(id, R.id.kalanVakitTitle));
        assertEquals(app.getString(R.string.noData), text(id, R.id.kalanVakit));
    }
}
