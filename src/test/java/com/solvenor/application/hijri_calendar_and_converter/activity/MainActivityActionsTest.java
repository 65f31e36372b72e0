/*
 * Drives MainActivity under Robolectric through the drawer items that leave the app, the share
 * invitation and how its result is logged, the rating prompt counted over launches, and the crash
 * path from ACRA's reporter to a mail intent. Each test launches through launch(), which ends any
 * earlier activity first, so only one controller is ever live. Drawer items are chosen by
 * reflection on the private drawer field, and the main looper is then idled so the click's posted
 * work runs. Started activities and services are read back from the application's shadow.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.mikepenz.materialdrawer.Drawer;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.ui.ScreensTest;

import org.acra.ACRA;
import org.acra.dialog.CrashReportDialog;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * MainActivity's outside actions (drawer 5 to 8), the rating prompt on start, and crash reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityActionsTest {

    /**
     * The Robolectric application for this test; the shadow records on it every activity and
     * service it starts.
     */
    private Application app;
    /**
     * Null until launch() runs; launch() and tearDown() both end the activity it holds.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest asks for, so MainActivity's permission check passes
        // and it builds its content.
        ScreensTest.grantInstallPermissions(app);
    }

    /** The home screen stays registered with the shared screen-state receiver until destroyed. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity launch() {
        // Ends the previous launch first, so the rating test's repeated launches leave no earlier
        // activity registered.
        tearDown();
        // setup() runs the full start through resume, so the drawer field exists before select()
        // reads it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The drawer moves only while drawn, so the item is selected without it, firing its click. */
    private void select(long item) throws Exception {
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(controller.get())).setSelection(item, true);
        // Work posted by the click, such as starting an activity, runs only when the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String viewed(long item) throws Exception {
        select(item);
        // Takes a recorded start off the shadow; if the item started nothing, it is null and
        // getAction throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void privacyRateAndMoreOpenTheirPagesAndKeepTheScreen() throws Exception {
        MainActivity activity = launch();
        // The title is read before the three items, so the last check proves none of them replaced
        // the shown screen.
        CharSequence title = activity.getTitle();
        assertEquals("http://vendor.example/privacy_policy/hicri_takvim/privacy_policy.html", viewed(5));
        assertEquals("market://details?id=" + app.getPackageName(), viewed(7));
        assertEquals("market://search?q=pub:Example%20Software", viewed(8));
        assertEquals(title, activity.getTitle());
    }

    private static String lastAnalyticsEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The newest line logged under that tag; if nothing was logged, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareStartsTheInvitationAndLogsItsResult() throws Exception {
        MainActivity activity = launch();
        // Item 6 is share; it starts for a result instead of a plain view.
        select(6);
        // Request code 10 is the one receiveResult hands back, so onActivityResult can tell this
        // result apart.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(app.getString(R.string.shareMessage), share.intent.getStringExtra(Intent.EXTRA_TEXT));

        // RESULT_OK with invitation ids is logged as "sent"; a cancelled result with no data is
        // logged as "not sent".
        Intent sent = new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] {"a", "b"});
        // receiveResult finds the request code of the earlier started intent and calls the
        // activity's onActivityResult with it.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, sent);
        assertEquals("event share Bundle[{value=sent}]", lastAnalyticsEvent());
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertEquals("event share Bundle[{value=not sent}]", lastAnalyticsEvent());
    }

    @Test
    public void theFifthLaunchAsksForARating() {
        // Launches 1 to 4 show no dialog; every launch is a new activity, so the count must
        // outlive each one.
        for (int i = 1; i < 5; i++) {
            launch();
            assertNull("launch " + i, ShadowAlertDialog.getLatestAlertDialog());
        }
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aCrashShowsTheReportDialogWhoseOkMailsTheReport() throws Exception {
        // a process starts without ACRA, but the JVM keeps it from an earlier test's application
        for (String name : new String[] {"mApplication", "errorReporterSingleton"}) {
            // Clearing both static fields lets app.onCreate() set ACRA up again against this
            // test's application.
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        app.onCreate();
        // Reports a made-up exception; with the dialog interaction, this starts CrashReportDialog
        // instead of sending anything at once.
        ACRA.getErrorReporter().handleException(new IllegalStateException("test crash"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), dialog.getComponent().getClassName());
        // the system opens only what the manifest declares
        assertNotNull("CrashReportDialog not in the manifest", app.getPackageManager().resolveActivity(dialog, 0));

        // Building the dialog activity shows its AlertDialog, which ShadowAlertDialog records as
        // the latest.
        Robolectric.buildActivity(CrashReportDialog.class, dialog).setup();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.crash_dialog_title), shadowOf(shown).getTitle());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click's work runs on the looper and starts SenderService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(app).getNextStartedService();
        assertNotNull("SenderService not in the manifest", app.getPackageManager().resolveService(send, 0));
        // handleIntent runs the IntentService's work on the test thread; sending is done by
        // starting a mail activity.
        Robolectric.buildIntentService(SenderService.class, send).create().handleIntent();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The @ in the mailto URI may come out encoded, so it is decoded before the comparison.
        assertEquals("mailto:crash-reports@example.com", mail.getData().toString().replace("%40", "@"));
    }
}
