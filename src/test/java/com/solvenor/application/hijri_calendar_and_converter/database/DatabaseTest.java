/*
 * Exercises the database layer's static helpers on the database the Robolectric application seeds
 * when it starts. It checks the seeded location and settings and that a second DatabaseInitializer
 * run keeps changes made since. It also covers WidgetSettings keyed by widget id, HijriDate
 * lookups by Gregorian date, and PrayerTime storage with its count of consecutive days starting
 * today.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.util.CurrentDate;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.widget.provider.TodayWidgetProvider;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * JUnit makes a new instance for each test, so this is each test's own application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // the application's start has already seeded once; a second start keeps what changed since
    @Test
    public void startSeedsDefaultsOnceAndStoresWidgetsPlacedBefore() {
        // The seeded "selected_location" row holds country, city and district codes plus the
        // district's name.
        Location location = Location.findByName("selected_location");
        assertEquals(Arrays.asList("2", "539", "9541", "\u0130STANBUL"), Arrays.asList(
                location.getCountry(), location.getCity(), location.getDistrict(), location.getDistrictName()));
        assertEquals("-1", AppSetting.findValue("YEARS_FILE_LAST_CHECK"));
        assertEquals("604800000", AppSetting.findValue("YEAR_FILE_DOWNLAD_TIMEOUT"));

        // Rows changed after the first seeding, and a today widget placed through the shadow
        // widget manager, give the second run something to keep or pick up.
        Location.saveLocation("selected_location", "1", "2", "3", "ANKARA");
        AppSetting.putSetting("YEARS_FILE_LAST_CHECK", "42");
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TodayWidgetProvider.class, R.layout.today_widget);
        // The second run must not write the defaults over existing rows, yet it records widget ids
        // the widget manager already holds for TodayWidgetProvider.
        DatabaseInitializer.initialize(app);

        assertEquals("ANKARA", Location.findByName("selected_location").getDistrictName());
        assertEquals("42", AppSetting.findValue("YEARS_FILE_LAST_CHECK"));
        // The placed widget is listed under the today type and is the only one there.
        assertEquals(Collections.singletonList(widgetId), WidgetSettings.getWidgetIds("WIDGET_TYPE_TODAY"));
    }

    @Test
    public void savedWidgetIsListedUnderItsTypeUntilRemoved() {
        // saveWidget reports success with true; each widget id holds one type.
        assertTrue(WidgetSettings.saveWidget(7, "WIDGET_TYPE_TODAY"));
        assertTrue(WidgetSettings.saveWidget(8, "WIDGET_TYPE_KALAN_VAKIT"));
        // countWidgets returns a long, hence 1L.
        assertEquals(1L, WidgetSettings.countWidgets("WIDGET_TYPE_TODAY"));
        assertEquals(Collections.singletonList(7), WidgetSettings.getWidgetIds("WIDGET_TYPE_TODAY"));

        // the id is the key: saved again it moves to the new type
        WidgetSettings.saveWidget(7, "WIDGET_TYPE_GREGORION_TODAY");
        assertEquals(0L, WidgetSettings.countWidgets("WIDGET_TYPE_TODAY"));
        // Removal goes by id alone, whatever the type; widget 8 under its own type is untouched.
        WidgetSettings.removeWidget(7);
        assertEquals(0L, WidgetSettings.countWidgets("WIDGET_TYPE_GREGORION_TODAY"));
        assertEquals(Collections.singletonList(8), WidgetSettings.getWidgetIds("WIDGET_TYPE_KALAN_VAKIT"));
    }

    @Test
    public void savedHijriDateConvertsBackAndMissingDateIsEmpty() {
        // Arguments are Gregorian day, month and year, then Hijri day, month and year, then a date
        // id.
        HijriDate.saveDate(11, 3, 2024, 1, 9, 1445, 5);
        // a second save of the same Gregorian date replaces the first
        HijriDate.saveDate(11, 3, 2024, 30, 8, 1445, 6);

        // Lookup goes by the Gregorian date, so the second save's 30 Şaban 1445 with id 6 is what
        // comes back.
        CalendarDate date = HijriDate.convertToHijri(11, 3, 2024);
        assertEquals(Arrays.asList(30, 8, 1445, 6), Arrays.asList(date.getDay(), date.getMonth(), date.getYear(), date.getDateId()));
        assertEquals(11, date.getGregorianDate().getDayOfMonth());

        // A date with no row yields an empty CalendarDate, not null: no Gregorian date and day 0.
        CalendarDate missing = HijriDate.convertToHijri(12, 3, 2024);
        assertNull(missing.getGregorianDate());
        assertEquals(0, missing.getDay());
    }

    // days are counted from today up to the first day without times
    @Test
    public void storedPrayerTimesAreCountedFromTodayUntilAGap() {
        // Days 0, 1 and 3 are stored and day 2 is left empty, so the run from today stops after
        // two days.
        for (int day : new int[]{0, 1, 3}) {
            String dateShort = DateNames.formatShortDate(CurrentDate.now().plusDays(day), false);
            PrayerTime.create("selected_location", dateShort, null, "05:00", "06:30", "13:00", "16:30", "19:30", "21:00",
                    "150", null, null, null, null, null);
        }
        // countAvailable works out the count and stores it, and getCount only reads it; here today
        // and tomorrow give 2.
        PrayerTime.countAvailable();
        assertEquals(2, PrayerTime.getCount());

        String today = DateNames.formatShortDate(CurrentDate.now(), false);
        // Lookup needs both the location name and the short date; another name finds nothing for
        // the same day.
        assertEquals("13:00", PrayerTime.findByNameAndDate("selected_location", today).getOgle());
        assertNull(PrayerTime.findByNameAndDate("other_location", today));
    }
}
