/*
 * Opens each drawer screen of MainActivity against a local server started for each test, and
 * checks what the screen shows once the app's downloads and threads have finished. open() builds
 * the activity as a launch does, then runs each service it started by hand, since Robolectric only
 * records those starts; select() then picks a drawer item through the private drawer field and
 * returns the fragment in the frame container. waitFor() alternates looper idling with real
 * sleeps, so background threads can finish and post back. The other helpers read views, bind rows
 * by hand, count local broadcast registrations by reflection and read stored days by date.
 */
package com.solvenor.application.hijri_calendar_and_converter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.android.library.util.FileStore;
import com.solvenor.application.hijri_calendar_and_converter.activity.LocationSelector;
import com.solvenor.application.hijri_calendar_and_converter.adapter.MajorDateManager;
import com.solvenor.application.hijri_calendar_and_converter.activity.MainActivity;
import com.solvenor.application.hijri_calendar_and_converter.database.PrayerTime;
import com.solvenor.application.hijri_calendar_and_converter.model.CalendarDate;
import com.solvenor.application.hijri_calendar_and_converter.model.DayTimes;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.solvenor.application.hijri_calendar_and_converter.settings.NotificationPrefs;
import com.solvenor.application.hijri_calendar_and_converter.util.DateNames;
import com.solvenor.application.hijri_calendar_and_converter.util.HijriCalendarManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.solvenor.application.hijri_calendar_and_converter.service.MainServiceTest;

import localserver.LocalServers;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each drawer screen opened from MainActivity with what the app downloads from the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * This test's application, on whose shadow started activities and services are recorded.
     */
    private Application app;
    /**
     * Set by open() or by a test that builds the activity itself, and ended in tearDown().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before the app is built so its downloads have somewhere to go; the failure tests
        // stop it again.
        LocalServers.start();
        app = RuntimeEnvironment.getApplication();
        grantInstallPermissions(app);
    }

    /** The manifest's permissions, granted at install as for any normal permission. */
    public static void grantInstallPermissions(Application app) throws Exception {
        // requestedPermissions lists every permission the manifest asks for; granting them all
        // passes MainActivity's check.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Ends the activity, so the home countdown (static) stops before the next test. */
    @After
    public void tearDown() {
        if (controller != null) {
            // Pause and stop come before destroy so the fragments' callbacks run in their usual
            // order.
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper while the app's threads work, until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms, about ten seconds of real time; the condition is checked
        // before each round, so one already true costs nothing.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 500);
            // idleFor also moves the looper's fake clock, so delayed posts such as the countdown's
            // one-second tick run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A real sleep gives background threads time, since the fake clock does not move them.
            Thread.sleep(20);
        }
    }

    /** Starts the app as a launcher tap does, creates the service it starts, then picks a drawer item. */
    private Fragment open(long item) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent service;
        // Every recorded start is delivered to a freshly created MainService until none are left.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
        }
        return select(item);
    }

    /** The drawer moves only while drawn, so the item is selected without it, firing its click. */
    private Fragment select(long item) throws Exception {
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(controller.get())).setSelection(item, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever fragment the frame container now shows; tests cast it to the class they expect.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(View root, int id) {
        // Fails if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Binds row i as the list does when it lays it out. */
    private static View row(RecyclerView list, int i) {
        // The row is created and bound directly, so reading it does not depend on which rows the
        // list itself laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** How many registrations the local broadcasts hold for receivers of this kind. */
    private int registrations(Class<?> kind) throws Exception {
        // mReceivers is the manager's private map from each receiver to its list of registrations.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        int count = 0;
        for (Map.Entry<BroadcastReceiver, List<?>> entry
                : ((Map<BroadcastReceiver, List<?>>) receivers.get(LocalBroadcastManager.getInstance(app))).entrySet()) {
            // Adds up each matching receiver's registrations, so one receiver registered twice
            // counts as 2.
            count += kind.isInstance(entry.getKey()) ? entry.getValue().size() : 0;
        }
        return count;
    }

    private static DayTimes storedDay(Date date) {
        // Stored days are keyed by "selected_location" and a "dd.MM.yyyy" date.
        return PrayerTime.findByNameAndDate("selected_location", new SimpleDateFormat("dd.MM.yyyy").format(date));
    }

    @Test
    public void homeShowsDistrictBothDaysNextTimeAndCountdown() throws Exception {
        // nothing stored: the service downloads the saved district's days on the first start
        View home = open(0).getView();
        // A countdown such as "1:05:09" appears only after the download, storage and computation
        // have all finished.
        waitFor(() -> text(home, R.id.leftText).matches("\\d+:\\d\\d:\\d\\d"));

        assertEquals("İSTANBUL", text(home, R.id.locationText));
        // no religious days stored yet: today's date in the Islamic calendar
        LocalDate hijri = new LocalDate(IslamicChronology.getInstance());
        assertEquals(hijri.getDayOfMonth() + " " + DateNames.getMonthName(hijri.getMonthOfYear(), Locale.getDefault())
                + " " + hijri.getYear(), text(home, R.id.hijriCalendarText));
        DayTimes today = storedDay(new Date());
        // Tomorrow is taken as now plus 24 hours, which gives the next calendar date.
        DayTimes tomorrow = storedDay(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
        assertEquals(today.getTitle(), text(home, R.id.titleToday));
        assertEquals(tomorrow.getTitle(), text(home, R.id.titleTomorrow));
        // Today's six times and tomorrow's imsak each have a cell; tomorrow's yatsı is checked on
        // its own just below.
        int[] cells = {R.id.todayImsak, R.id.todayGunes, R.id.todayOgle, R.id.todayIkindi, R.id.todayAksam, R.id.todayYatsi, R.id.tomorrowImsak};
        String[] times = {today.getImsak(), today.getGunes(), today.getOgle(), today.getIkindi(), today.getAksam(), today.getYatsi(), tomorrow.getImsak()};
        String[] labels = {"İmsak", "Güneş", "Öğle", "İkindi", "Akşam", "Yatsı", "İmsak"};
        assertEquals(tomorrow.getYatsi(), text(home, R.id.tomorrowYatsi));

        // the next time is the first one still ahead today, or tomorrow's imsak
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int next = 0;
        // Skips every time at or before now; at "13:00", öğle is skipped and next is 3, ikindi,
        // and after yatsı next is 6, tomorrow's imsak.
        while (next < 6 && times[next].compareTo(now) <= 0) {
            next++;
        }
        for (int i = 0; i < cells.length; i++) {
            assertEquals(times[i], text(home, cells[i]));
            Drawable background = home.findViewById(cells[i]).getBackground();
            // Only the next time's cell has the grey ColorDrawable of rgb 88, 88, 88; every other
            // cell must have some other background.
            assertEquals("cell " + i, i == next,
                    background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.rgb(88, 88, 88));
        }
        // The countdown title starts with the next time's label.
        assertTrue(text(home, R.id.leftTitleText).startsWith(labels[next]));
        assertTrue(text(home, R.id.leftTitleText).endsWith(" kalan"));

        // leaving and coming back keeps one registration each
        controller.pause().resume();
        assertEquals(1, registrations(HomeMajorDateReceiver.class));
        assertEquals(1, registrations(HomeVakitDateReceiver.class));
    }

    @Test
    public void religiousDaysUpdateDownloadsAndListsTheYearWithDaysLeft() throws Exception {
        View screen = open(1).getView();
        // The update prompt shows while no religious days are stored.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.updateLayout).getVisibility());
        screen.findViewById(R.id.updateButton).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list becomes visible with an adapter only once the download has been stored.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);

        assertEquals(View.GONE, screen.findViewById(R.id.updateLayout).getVisibility());
        controller.pause().resume();
        assertEquals(1, registrations(MajorDateListReceiver.class));
        // The success dialog follows the download.
        assertEquals("Başarılı", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(list.getAdapter().getItemCount() > 0);
        Calendar today = Calendar.getInstance();
        // Today's local day number is UTC millis plus the zone and DST offsets, divided by a day's
        // millis, so local midnight begins a new number.
        long todayNumber = (today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 86400000L;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.major_date_names))
                    .contains(text(row, R.id.majorDateDisplayTextView)));
            // a day of the chosen year, this one, with the days to it or since it
            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
            // Parsed in UTC, so the row's millis divided by a day give its day number with no
            // offset, the same scale as todayNumber.
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            long days = format.parse(text(row, R.id.gregorianTextView)).getTime() / 86400000L - todayNumber;
            // Every row falls in the current year.
            assertTrue(text(row, R.id.gregorianTextView).contains(" " + today.get(Calendar.YEAR) + " "));
            // Positive gives "Kalan gün: n", negative gives "Geçen gün: n" without the sign, and
            // zero gives "Bugün"; days of -3 expects "Geçen gün: 3".
            assertEquals(days > 0 ? "Kalan gün: " + days : days < 0 ? "Geçen gün: " + -days : "Bugün",
                    text(row, R.id.leftDaysTextView));
        }
        // a date with its weekday names the right one: 1 January 2024 was a Monday
        assertTrue(DateNames.formatDate(new DateTime(2024, 1, 1, 0, 0, 0, 0, ISOChronology.getInstance(DateTimeZone.getDefault())), true)
                .endsWith(" " + DateNames.getWeekdayName(1, Locale.getDefault())));
    }

    @Test
    public void religiousDaysOpenedBeforeTheServiceStartsListAfterTheUpdate() throws Exception {
        // a widget's tap on a cold start: the screen is built before the service it starts
        Field adapter = MainService.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
        // The "demand_fragment" extra of 1 opens screen 1 directly, with no drawer tap.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("demand_fragment", 1)).setup();
        View screen = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The service the activity started runs only after the screen exists, the reverse of
        // open().
        Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.updateButton).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void religiousDaysServerFailureShowsTheErrorDialog() throws Exception {
        // With the server stopped, the download fails.
        LocalServers.stop();
        View screen = open(1).getView();
        screen.findViewById(R.id.updateButton).performClick();
        // ProgressDialog is an AlertDialog too, so waiting goes on past it until the result dialog
        // shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hata", shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.remoteFileProblem), shadowOf(dialog).getMessage());
        // The button is enabled again, so the update can be tried once more.
        assertTrue(screen.findViewById(R.id.updateButton).isEnabled());
    }

    @Test
    public void monthlyListsStoredDaysAndRefreshDownloadsWhileFewerThanThirty() throws Exception {
        // today and tomorrow stored
        MainServiceTest.storeTimes();
        // Item 2 is MonthlyFragment, whose onRefresh the test calls directly.
        MonthlyFragment monthly = (MonthlyFragment) open(2);
        RecyclerView list = monthly.getView().findViewById(R.id.monthlyListview);
        SwipeRefreshLayout refresh = monthly.getView().findViewById(R.id.swipeToRefreshLayout);
        // Only the two stored days are listed before any download.
        assertEquals(2, list.getAdapter().getItemCount());

        // a pull shows the spinner and calls onRefresh; with fewer than thirty days it downloads
        refresh.setRefreshing(true);
        monthly.onRefresh();
        // Still refreshing right after the call, because the download runs on another thread.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // After the download, thirty days are listed.
        assertEquals(30, list.getAdapter().getItemCount());
        DayTimes today = storedDay(new Date());
        // Row 0 is today.
        View row = row(list, 0);
        assertEquals(today.getTitle(), text(row, R.id.monthlyTitle));
        // Each cell holds the time's label, a newline, then the time.
        assertEquals("İmsak\n" + today.getImsak(), text(row, R.id.monthlyImsak));
        assertEquals("Öğle\n" + today.getOgle(), text(row, R.id.monthlyOgle));
        assertEquals("Yatsı\n" + today.getYatsi(), text(row, R.id.monthlyYatsi));

        // with thirty stored it only reloads
        refresh.setRefreshing(true);
        monthly.onRefresh();
        // With thirty stored, onRefresh stops the spinner before returning and downloads nothing.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void monthlyRefreshFailureShowsTheErrorToast() throws Exception {
        LocalServers.stop();
        MonthlyFragment monthly = (MonthlyFragment) open(2);
        monthly.onRefresh();
        // A monthly failure is reported by toast, not by dialog.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.vakitDownloadErrorToast), ShadowToast.getTextOfLatestToast());
    }

    private static View page(Fragment calendar, ViewPager pager) {
        // Page fragments are tagged "android:switcher:<pager id>:<item id>", and the item id here
        // is the position modulo 4.
        return calendar.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem() % 4).getView();
    }

    private static void assertMonth(Calendar month, View page) {
        // The title's first line is the month as "MMMM yyyy".
        assertTrue(text(page, R.id.monthTitle).startsWith(new SimpleDateFormat("MMMM yyyy").format(month.getTime()) + "\n"));
    }

    /** The Hijri days run on by one, a month starting again after its 29th or 30th; none above 30. */
    private static void assertHijriDaysRunOn(GridView grid) {
        int previous = 0;
        // Starts at 7, skipping the weekday header cells.
        for (int i = 7; i < grid.getAdapter().getCount(); i++) {
            // Each day cell reads "<Gregorian day>\n<Hijri day>"; the part after the newline is
            // the Hijri day.
            int hijri = Integer.parseInt(((String) grid.getAdapter().getItem(i)).split("\n")[1]);
            assertTrue("cell " + i + ": " + hijri + " after " + previous,
                    hijri <= 30 && (i == 7 || hijri == previous + 1 || hijri == 1 && previous >= 29));
            previous = hijri;
        }
    }

    @Test
    public void calendarShowsTodaysMonthSwipesAndConvertsATappedDay() throws Exception {
        Fragment calendar = open(3);
        ViewPager pager = (ViewPager) calendar.getView();
        View page = page(calendar, pager);
        Calendar month = Calendar.getInstance();
        int today = month.get(Calendar.DAY_OF_MONTH);
        month.set(Calendar.DAY_OF_MONTH, 1);
        assertMonth(month, page);

        GridView grid = page.findViewById(R.id.calendarGrid);
        // Seven weekday headers plus 42 day cells, six weeks.
        assertEquals(7 + 42, grid.getAdapter().getCount());
        assertEquals("Pzt", grid.getAdapter().getItem(0));
        // Monday-first weeks: today sits after the days of the week before the 1st
        int position = 7 + (month.get(Calendar.DAY_OF_WEEK) + 5) % 7 + today - 1;
        String[] cell = ((String) grid.getAdapter().getItem(position)).split("\n");
        assertEquals(String.valueOf(today), cell[0]);
        assertHijriDaysRunOn(grid);

        // A tap toasts the Gregorian date, " = ", then the cell's Hijri day.
        grid.performItemClick(null, position, position);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                new SimpleDateFormat("dd MMMM yyyy").format(new Date()) + " = " + cell[1] + " "));

        // a swipe on moves a month on; two back cross the pager's wrap to the month before
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        month.add(Calendar.MONTH, 1);
        assertMonth(month, page(calendar, pager));
        // Two back from the month after lands on the month before the starting one.
        pager.setCurrentItem(pager.getCurrentItem() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        month.add(Calendar.MONTH, -2);
        assertMonth(month, page(calendar, pager));
    }

    @Test
    public void calendarDaysRunOnOnceTheReligiousDaysAreStored() throws Exception {
        // The update stores the religious days that the calendar then counts from.
        View screen = open(1).getView();
        screen.findViewById(R.id.updateButton).performClick();
        waitFor(() -> screen.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        // the service reads the stored years when it starts again
        Robolectric.buildService(MainService.class).create();

        // Selected on the same activity, so the calendar reads what the restarted service loaded.
        Fragment calendar = select(3);
        assertHijriDaysRunOn((GridView) page(calendar, (ViewPager) calendar.getView()).findViewById(R.id.calendarGrid));
    }

    @Test
    public void calendarCountsEarlyJanuaryFromLastYearsStoredDays() throws Exception {
        // 1 Receb 1446 stored on 31 December 2024, a day before the arithmetic calendar has it
        FileStore.write(app, "datas", "years", "2024\n2025");
        // Each line holds Hijri day, month and year, then Gregorian day and month, then a code.
        FileStore.write(app, "datas", "2024", "1\t7\t1446\t31\t12\t3");
        FileStore.write(app, "datas", "2025", "1\t8\t1446\t30\t1\t18");
        new MajorDateManager(app);
        // the manager keeps the first context it is given, an earlier test's application here
        Field context = HijriCalendarManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        // loadYears reads the years file and each year's lines written above.
        HijriCalendarManager.getInstance(app).loadYears();

        CalendarDate hijri = HijriCalendarManager.getHijriDate(new GregorianCalendar(2025, Calendar.JANUARY, 5));
        // 5 January 2025 is five days after 31 December 2024, stored as 1 Receb, so it reads 6
        // Receb (month 7) 1446.
        assertEquals(Arrays.asList(6, 7, 1446), Arrays.asList(hijri.getDay(), hijri.getMonth(), hijri.getYear()));
    }

    @Test
    public void settingsShowTheLocationAndSaveASwitch() throws Exception {
        ListView list = ((SettingsFragment) open(4)).getListView();
        // The first preference's summary shows the saved district's name.
        assertEquals("İSTANBUL", ((Preference) list.getAdapter().getItem(0)).getSummary().toString());
        list.performItemClick(null, 0, 0);
        // Tapping the first preference starts LocationSelector.
        assertEquals(LocationSelector.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(NotificationPrefs.isVakitNotificationEnabled(app));
        list.performItemClick(null, 1, 1);
        // Tapping the second preference turns the prayer-time notification switch off and saves
        // it.
        assertFalse(NotificationPrefs.isVakitNotificationEnabled(app));
    }

    @Test
    public void backOnceShowsTheToastTwiceExits() throws Exception {
        MainActivity activity = (MainActivity) open(0).getActivity();
        activity.onBackPressed();
        // The first back press shows the exit hint and does not finish.
        assertEquals("Çıkmak için tekrar geri tuşuna basın", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second press finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
