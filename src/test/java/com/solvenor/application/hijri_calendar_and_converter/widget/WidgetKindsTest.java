/*
 * Robolectric tests for four more widget kinds: the next prayer time, the nearest religious day,
 * and today's Hijri and Gregorian dates. Each one is placed through
 * KalanVakitWidgetTest.placeWidget and read through its text helper. storeEvents writes
 * religious-day rows to FileStore, one file per Gregorian year, and must run before placement for
 * the widget to see them. assertOpensAndIsForgotten covers the part every kind shares: a tap opens
 * MainActivity on that kind's screen, and a delete drops the widget from WidgetSettings.
 */
package com.solvenor.application.hijri_calendar_and_converter.widget;

import static com.solvenor.application.hijri_calendar_and_converter.widget.KalanVakitWidgetTest.placeWidget;
import static com.solvenor.application.hijri_calendar_and_converter.widget.KalanVakitWidgetTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.solvenor.android.library.util.FileStore;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;
import com.solvenor.application.hijri_calendar_and_converter.database.WidgetSettings;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.service.MainServiceTest;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.EnYakinDiniGunWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.EnYakinVakitWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.TodayGregorianWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.configurer.TodayWidgetConfigurer;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinDiniGunWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.EnYakinVakitWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayGregorianWidgetProvider;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayWidgetProvider;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class WidgetKindsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Aşure (event code 1) on these days from today, today being 12 Muharrem 1447, each in its year's file
    private void storeEvents(int... days) throws Exception {
        // A TreeMap keyed by Gregorian year, so days that fall in different years land in
        // different files and the files are written in year order.
        TreeMap<Integer, String> files = new TreeMap<>();
        for (int day : days) {
            DateTime date = CurrentDate.now().plusDays(day);
            // Each row is the Hijri day 12+day, then 1, 1447, the Gregorian day and month, and a
            // final 1. For day -2 the row starts "10\t1\t1447\t". merge with String::concat
            // appends the row when its year already has one.
            files.merge(date.getYear(), (12 + day) + "\t1\t1447\t" + date.getDayOfMonth() + "\t" + date.getMonthOfYear() + "\t1\n", String::concat);
        }
        for (int year : files.keySet()) {
            // Files sit in the "datas" folder and are named by the year alone.
            FileStore.write(app, "datas", String.valueOf(year), files.get(year));
        }
    }

    // a tap opens MainActivity on the given screen, and a delete forgets the widget
    private void assertOpensAndIsForgotten(int id, int screen, String type) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.full_widget).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing demand_fragment extra fail the check instead of
        // matching screen 0.
        assertEquals(screen, opened.getIntExtra("demand_fragment", -1));

        shadowOf(widgets).getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        // Passes only when no widget of this type is left, so each test must place exactly one
        // widget of its kind.
        assertEquals(0, WidgetSettings.countWidgets(type));
    }

    private int placeEnYakinVakit() {
        return placeWidget(EnYakinVakitWidgetProvider.class, R.layout.en_yakin_vakit_widget, EnYakinVakitWidgetConfigurer.class, "WIDGET_TYPE_EN_YAKIN_VAKIT");
    }

    private int placeEnYakinDiniGun() {
        return placeWidget(EnYakinDiniGunWidgetProvider.class, R.layout.en_yakin_dini_gun_widget, EnYakinDiniGunWidgetConfigurer.class, "WIDGET_TYPE_EN_YAKIN_DINI_GUN");
    }

    @Test
    public void nextPrayerWidgetShowsItsNameAndTime() {
        // The fixture times are needed first, or the widget shows the no-data case tested below.
        MainServiceTest.storeTimes();
        int id = placeEnYakinVakit();

        assertEquals(MainService.getVakitManager().getCurrentItem().getTimeLabel(app), text(id, R.id.enYakinVakitTitle));
        // The expected time comes from the fixture table, indexed by the kind of time
        // MainServiceTest reports as next.
        assertEquals(MainServiceTest.TIMES[MainServiceTest.nextTimeType()], text(id, R.id.enYakinVakit));
        assertOpensAndIsForgotten(id, 0, "WIDGET_TYPE_EN_YAKIN_VAKIT");
    }

    @Test
    public void nextPrayerWidgetWithNoStoredTimesSaysNoData() {
        int id = placeEnYakinVakit();

        assertEquals("", text(id, R.id.enYakinVakitTitle));
        assertEquals(app.getString(R.string.noData), text(id, R.id.enYakinVakit));
    }

    @Test
    public void religiousDayWidgetCountsDaysAndSaysTodayOnTheDay() throws Exception {
        // One Aşure row two days ago and one two days ahead: the past one must be skipped, so the
        // widget names the coming one and counts 2 days.
        storeEvents(-2, 2);
        int id = placeEnYakinDiniGun();

        assertEquals("Aşure Günü için kalan gün", text(id, R.id.enYakinDiniGunText));
        assertEquals("2", text(id, R.id.leftDays));

        // A row for today alone is written, then the service restart and the looper drain redraw
        // the widget that is already placed, without placing it again.
        storeEvents(0);
        MainServiceTest.startService();
        shadowOf(Looper.getMainLooper()).idle();
        // On the day itself the count is replaced by the today string rather than shown as 0.
        assertEquals(app.getString(R.string.today), text(id, R.id.leftDays));
        assertOpensAndIsForgotten(id, 1, "WIDGET_TYPE_EN_YAKIN_DINI_GUN");
    }

    @Test
    public void religiousDayWidgetWithNoDaysSaysNoData() {
        int id = placeEnYakinDiniGun();

        // With no rows stored, the title falls back to the widget's own name string.
        assertEquals(app.getString(R.string.enYakinDiniGunWidgetName), text(id, R.id.enYakinDiniGunText));
        assertEquals(app.getString(R.string.noData), text(id, R.id.leftDays));
    }

    @Test
    public void todayWidgetShowsTodaysHijriDate() throws Exception {
        // The stored rows put today at 12 Muharrem 1447, which is the date this widget is expected
        // to show.
        storeEvents(-2, 2);
        int id = placeWidget(TodayWidgetProvider.class, R.layout.today_widget, TodayWidgetConfigurer.class, "WIDGET_TYPE_TODAY");

        // Day, month and year sit in three views and are joined with spaces before being compared
        // to the whole date.
        assertEquals("12 Muharram 1447", text(id, R.id.todayDay) + " " + text(id, R.id.todayMonth) + " " + text(id, R.id.todayYear));
        assertOpensAndIsForgotten(id, 3, "WIDGET_TYPE_TODAY");
    }

    @Test
    public void gregorianTodayWidgetShowsTodaysDate() {
        // The Gregorian widget reuses today_widget and its three view ids; its type string is
        // spelled as the configurer stores it.
        int id = placeWidget(TodayGregorianWidgetProvider.class, R.layout.today_widget, TodayGregorianWidgetConfigurer.class, "WIDGET_TYPE_GREGORION_TODAY");

        // Formats in the JVM's default locale, with no leading zero on the day and the full month
        // name, so the check holds only while the widget formats with that same locale.
        assertEquals(new SimpleDateFormat("d MMMM yyyy").format(new Date()),
                text(id, R.id.todayDay) + " " + text(id, R.id.todayMonth) + " " + text(id, R.id.todayYear));
        // Screen 3, the same screen the Hijri today widget opens.
        assertOpensAndIsForgotten(id, 3, "WIDGET_TYPE_GREGORION_TODAY");
    }
}
