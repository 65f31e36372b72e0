/*
 * Builds MainActivity with either all three permissions its check needs or only two, and checks
 * that it builds its content only when all three are granted. When one is missing, it requests
 * just that one and shows a dialog.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solvenor.application.hijri_calendar_and_converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// PermissionHelper.checkPermissions as MainActivity uses it
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void grantedPermissionsBuildTheMainScreen() {
        // Exactly the three permissions the check needs; nothing else is granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // The controller is kept so the built home screen can be destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertNotNull(activity.findViewById(R.id.toolbar));
        // Null means the activity asked for nothing, since everything it needs was already
        // granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // the home screen it shows leaves the shared screen-state receiver with its view
        controller.destroy();
    }

    @Test
    public void aDeniedPermissionLeavesNoContentAndIsRequested() {
        // ACCESS_NETWORK_STATE is withheld, so the check fails on that one alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.INTERNET");
        // No home screen is built, so there is no receiver registration left to remove and the
        // controller is not kept.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A missing toolbar shows the layout was never set.
        assertNull(activity.findViewById(R.id.toolbar));
        // Only the missing permission is requested, not the two already granted.
        assertArrayEquals(new String[] {"android.permission.ACCESS_NETWORK_STATE"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The explaining dialog is shown alongside the system request.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // with no drawer, back only shows the exit toast
        activity.onBackPressed();
        // The toast text is the exit hint; the activity stays open after this first press.
        assertEquals("Çıkmak için tekrar geri tuşuna basın", ShadowToast.getTextOfLatestToast());
    }
}
