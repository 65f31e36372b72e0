/*
 * Hosts the main screen. It starts MainService and checks the required permissions. Only when that
 * check passes does it build the toolbar and a navigation drawer whose item identifiers 0 to 8 are
 * the numbers showFragment understands. showFragment swaps a fragment into the frame container for
 * 0 to 4 and runs one-off actions for the rest: the privacy page in a browser, an app invitation,
 * rating, and more applications. The invitation result comes back in onActivityResult under
 * request code 10 and is logged to Firebase Analytics. Back closes an open drawer first; otherwise
 * a second press within two seconds is needed to exit.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvenor.android.library.helper.DeviceHelper;
import com.solvenor.android.library.helper.MarketHelper;
import com.solvenor.android.library.helper.PermissionHelper;
import com.solvenor.android.library.util.AppUtils;
import com.solvenor.application.hijri_calendar_and_converter.R;
import com.solvenor.application.hijri_calendar_and_converter.settings.ActivityHolder;
import com.solvenor.application.hijri_calendar_and_converter.ui.HijriDateFragment;
import com.solvenor.application.hijri_calendar_and_converter.ui.HomeFragment;
import com.solvenor.application.hijri_calendar_and_converter.ui.MajorDateFragment;
import com.solvenor.application.hijri_calendar_and_converter.ui.MonthlyFragment;
import com.solvenor.application.hijri_calendar_and_converter.ui.SettingsFragment;
import com.solvenor.application.hijri_calendar_and_converter.service.MainService;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private static final String TAG = MainActivity.class.toString();
    /**
     * Stays null unless the permission check in onCreate passes.
     */
    private Drawer drawer = null;
    /**
     * Filled in onCreate and handed to the permission check there.
     */
    private List permissions = new CopyOnWriteArrayList();
    private FirebaseAnalytics firebaseAnalytics;

    private void shareApp() {
        Intent shareIntent = new AppInviteInvitation.IntentBuilder(getString(R.string.shareApplicationWithFriends))
                .setMessage(getString(R.string.shareMessage))
                .setCallToActionText(getString(R.string.share))
                .build();
        // Request code 10 is the only code that onActivityResult acts on.
        startActivityForResult(shareIntent, 10);
    }

    void showFragment(int index) {
        // fragment stays null for the action numbers 5 and up, so those change neither the title
        // nor the frame.
        Fragment fragment = null;

        if (index == 0) {
            fragment = new HomeFragment();
        } else if (index == 1) {
            fragment = new MajorDateFragment();
        } else if (index == 2) {
            fragment = new MonthlyFragment();
        } else if (index == 3) {
            fragment = new HijriDateFragment();
            // Calendar.MONTH is zero-based, so one is added. In March the value 2 is passed as 3,
            // together with the current year.
            Calendar calendar = Calendar.getInstance();
            Bundle hijriDateArgs = new Bundle();
            hijriDateArgs.putInt("month", calendar.get(Calendar.MONTH) + 1);
            hijriDateArgs.putInt("year", calendar.get(Calendar.YEAR));
            fragment.setArguments(hijriDateArgs);
        } else if (index == 4) {
            fragment = new SettingsFragment();
        } else if (index == 5) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://vendor.example/privacy_policy/hicri_takvim/privacy_policy.html")));
            } catch (ActivityNotFoundException notFoundException) {
                Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
            }
        } else if (index == 6) {
            shareApp();
        } else if (index == 7) {
            MarketHelper.rateApplication(this);
        } else {
            // Any number not matched above, 8 included, opens the more-applications page.
            MarketHelper.showMoreApplications(this, "Example Software");
        }

        if (fragment != null) {
            // The title comes from the drawer item for this number. This only runs for 0 to 4,
            // which are all named primary items.
            setTitle(((Nameable) drawer.getDrawerItem(index)).getName().getText(this));
            // replace drops the previous fragment, and nothing is added to the back stack, so back
            // never returns to an earlier screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failed connection is only logged.
        Log.d(TAG, "onConnectionFailed:" + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Results for any other request code are ignored.
        if (requestCode != 10) {
            return;
        }
        // Both outcomes log a "share" analytics event, with the value "sent" or "not sent".
        if (resultCode == RESULT_OK) {
            // Log how many invitations were sent, one id per invitation
            Bundle params = new Bundle();
            params.putString("value", "sent");
            firebaseAnalytics.logEvent("share", params);
            // The invitation ids are read from the result data, and only their count and values
            // are logged.
            String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
            Log.d(TAG, "Invitations sent: " + ids.length);
            StringBuilder strIds = new StringBuilder();
            strIds.append("Sent ").append(Integer.toString(ids.length)).append(" invitations: ");
            for (String id : ids) {
                strIds.append("[").append(id).append("]");
            }
            Log.d(TAG, "Invitations sent: " + strIds.toString());
        } else {
            Bundle params = new Bundle();
            params.putString("value", "not sent");
            firebaseAnalytics.logEvent("share", params);
            Log.d(TAG, "Failed to send invitation.");
        }
    }

    @Override
    public void onBackPressed() {
        // drawer stays null when the permission check in onCreate failed
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), R.string.pressAgainToExit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered here and cleared in onDestroy, so other code can reach the live activity
        // through the holder.
        ActivityHolder.setActivity(this);
        AppUtils.startService(this, MainService.class);
        lastBackPressTime = 0;
        permissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // failures to onConnectionFailed.
        builder.enableAutoManage(this, this);
        builder.addApi(AppInvite.API);
        builder.build();
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The layout, toolbar and drawer are built only when this returns true; otherwise the
        // activity has no content view.
        if (PermissionHelper.checkPermissions(this, permissions, true, true, R.string.permissionDeniedTitle, R.string.permissionDeniedMessage, R.string.permissionDeniedButton)) {
            setContentView(R.layout.activity_main);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // Identifiers match showFragment's numbers, and the divider has none. Items 5 to 8 are
            // not selectable, so the highlight stays on the current screen after an action.
            // withSavedInstance restores the drawer state after recreation.
            drawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar).addDrawerItems(
                    new PrimaryDrawerItem().withName(R.string.vakitler).withIcon(FontAwesome.Icon.faw_home).withIdentifier(0).withSelectable(true),
                    new PrimaryDrawerItem().withName(R.string.majorDates).withIcon(GoogleMaterial.Icon.gmd_assignment).withIdentifier(1).withSelectable(true),
                    new PrimaryDrawerItem().withName(R.string.montly_vakitler).withIcon(GoogleMaterial.Icon.gmd_timer).withIdentifier(2).withSelectable(true),
                    new PrimaryDrawerItem().withName(R.string.hijri_date).withIcon(FontAwesome.Icon.faw_calendar).withIdentifier(3).withSelectable(true),
                    new PrimaryDrawerItem().withName(R.string.settings).withIcon(GoogleMaterial.Icon.gmd_settings).withIdentifier(4).withSelectable(true),
                    new DividerDrawerItem(),
                    new PrimaryDrawerItem().withName(R.string.privacyPolicy).withIcon(FontAwesome.Icon.faw_hand_peace_o).withIdentifier(5).withSelectable(false),
                    new PrimaryDrawerItem().withName(R.string.shareApplication).withIcon(GoogleMaterial.Icon.gmd_share).withIdentifier(6).withSelectable(false),
                    new PrimaryDrawerItem().withName(R.string.rateApplication).withIcon(GoogleMaterial.Icon.gmd_rate_review).withIdentifier(7).withSelectable(false),
                    new PrimaryDrawerItem().withName(R.string.moreApplication).withIcon(GoogleMaterial.Icon.gmd_more).withIdentifier(8).withSelectable(false)
            ).withOnDrawerItemClickListener(new DrawerItemClickHandler(this)).withSavedInstance(savedInstanceState).withTranslucentStatusBar(false).build();

            if (!DeviceHelper.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // A demand_fragment extra opens that screen directly. Without it, home is selected
            // only on a fresh start, because after recreation the restored state already holds a
            // screen. Passing true fires the click handler, which calls showFragment.
            if (getIntent() != null && getIntent().hasExtra("demand_fragment")) {
                drawer.setSelection(getIntent().getIntExtra("demand_fragment", 0), true);
            } else if (savedInstanceState == null) {
                drawer.setSelection(0, true);
            }

            a.a.a.a.a_2 ratingDialog = new a.a.a.a.a_2(this);
            if (ratingDialog.a()) {
                ratingDialog.c().show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the holder does not keep a destroyed activity.
        ActivityHolder.setActivity(null);
    }
}
