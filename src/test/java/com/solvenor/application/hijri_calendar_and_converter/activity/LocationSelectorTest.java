/*
 * Runs LocationSelector against the local servers. It checks that the three spinners fill, that
 * picking another city reloads the districts, and that OK stores the choice, sends a widget update
 * and sets the prayer alarm. A second test checks that a failed download shows a retry button that
 * loads the lists once the server answers again. waitFor from ScreensTest polls until each
 * condition holds. Every test must set controller, because tearDown runs the activity through
 * pause, stop and destroy.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import static com.solvenor.application.hijri_calendar_and_converter.ui.ScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.database.Location;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The selector downloads the country, city and district lists from the local server in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSelectorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LocationSelector> controller;

    @Before
    public void setUp() {
        LocalServers.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Spinner spinner(int id) {
        return controller.get().findViewById(id);
    }

    /** The spinner's names, the selected one last. */
    private List<Object> items(int id) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner(id).getCount(); i++) {
            items.add(spinner(id).getItemAtPosition(i));
        }
        items.add(spinner(id).getSelectedItem());
        return items;
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(LocationSelector.class).setup();
        // The lists load in turn with the districts last, so a district adapter means all three
        // are in.
        waitFor(() -> spinner(R.id.districtSpinner).getAdapter() != null);
    }

    @Test
    public void listsLoadWithTheSavedLocationAndOkSavesAnotherAndSchedulesItsAlarm() throws Exception {
        // Created but not started, so getVakitManager is non-null when OK leads to recalculation;
        // the alarm check below reads it.
        Robolectric.buildService(MainService.class).create();
        open();
        // Two countries with TÜRKİYE selected; the cities follow the same pattern.
        assertEquals(Arrays.asList("ALMANYA", "TÜRKİYE", "TÜRKİYE"), items(R.id.countrySpinner));
        assertEquals(Arrays.asList("ANKARA", "İSTANBUL", "İSTANBUL"), items(R.id.citySpinner));
        assertEquals(Arrays.asList("İSTANBUL", "İSTANBUL"), items(R.id.districtSpinner));
        assertTrue(controller.get().findViewById(R.id.okButton).isEnabled());

        // another city brings its districts
        spinner(R.id.citySpinner).setSelection(0);
        // The city's district list replaces the old one with two entries.
        waitFor(() -> spinner(R.id.districtSpinner).getCount() == 2);
        assertEquals(Arrays.asList("ANKARA", "POLATLI", "ANKARA"), items(R.id.districtSpinner));
        spinner(R.id.districtSpinner).setSelection(1);
        // Runs the selection's listener before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().findViewById(R.id.okButton).performClick();
        waitFor(() -> controller.get().isFinishing());
        Location saved = Location.findByName("selected_location");
        // The country, city and district codes are stored as strings, and the district's name
        // separately.
        assertEquals(Arrays.asList("2", "506", "9225", "POLATLI"),
                Arrays.asList(saved.getCountry(), saved.getCity(), saved.getDistrict(), saved.getDistrictName()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())));
        // recalculated from the downloaded days: the alarm is at the next time
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(MainService.getVakitManager().getCurrentItem().getDate().getMillis(), alarm.triggerAtTime);
        // Later than now, so the alarm is an upcoming time and not one that has already passed
        // today.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void failureShowsRetryWhichLoadsTheListsOnceTheServerAnswers() throws Exception {
        // Stopped before setup, so the first download fails.
        LocalServers.stop();
        controller = Robolectric.buildActivity(LocationSelector.class).setup();
        View retry = controller.get().findViewById(R.id.retryButton);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        // The server is started again before the click, so the retry reaches it.
        LocalServers.start();
        retry.performClick();
        waitFor(() -> spinner(R.id.districtSpinner).getAdapter() != null);
        // A successful load hides the retry button again.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(Arrays.asList("İSTANBUL", "İSTANBUL"), items(R.id.districtSpinner));
    }
}
