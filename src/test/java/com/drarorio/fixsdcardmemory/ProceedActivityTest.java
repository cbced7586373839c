/*
 * Drives ProceedActivity under Robolectric through its info text, its repair and manage buttons,
 * and the permission gate in front of both. Each test clicks through tap, which can first grant
 * both storage permissions. The test then reads the intents, results and toasts that the activity
 * produced from its shadow.
 */
package com.drarorio.fixsdcardmemory;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProceedActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity and
     * shadow.
     */
    ProceedActivity activity = Robolectric.setupActivity(ProceedActivity.class);
    ShadowActivity shadow = shadowOf(activity);

    /**
     * With granted false, nothing is granted, so the click is expected to ask for permissions
     * instead of acting.
     */
    void tap(int id, boolean granted) {
        if (granted) {
            // The grant is made on the application and lasts for the rest of the test, so later
            // taps in the same test skip the request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsDeviceInfo() {
        // The expected text joins five build fields, one per line, each under its own label.
        assertEquals("BRAND: " + Build.BRAND + "\nMODEL: " + Build.MODEL + "\nVERSION: " + Build.VERSION.RELEASE
                        + "\nAPI LEVEL: " + Build.VERSION.SDK_INT + "\nDEVICE ID: " + Build.ID,
                ((TextView) activity.findViewById(R.id.infotxt)).getText().toString());
    }

    @Test
    public void repairOpensStorageSettingsOrReportsFailure() {
        tap(R.id.sdcarcrepair, true);
        // By default Robolectric does not check that a started intent resolves, so the settings
        // intent is simply recorded.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Once activity checking is on, an intent that no activity resolves makes startActivity
        // throw. The second tap therefore takes the error path, and the test expects a toast with
        // the error and no finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.sdcarcrepair, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong: "));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managePicksFileAndOpensViewer() {
        tap(R.id.sdcardmanage, true);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ProceedActivity.REQUEST_FILE_PICK, pick.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("*/*", pick.intent.getType());
        assertTrue(pick.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        // This drops any leftover starts, so that the assertions below see only what the results
        // trigger.
        shadow.clearNextStartedActivities();

        // A cancelled result with null data must start nothing and keep the screen open.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        String picked = "content://com.android.providers.media.documents/document/video%3A7";
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        // peek leaves the intent queued for assertLeavesFor, which then consumes it to check the
        // target and the finish.
        assertEquals(picked, shadow.peekNextStartedActivity().getStringExtra("froot"));
        MainActivityTest.assertLeavesFor(activity, StorageManagerActivity.class);
    }

    @Test
    public void actsOnlyWhenBothPermissionsAreGranted() {
        tap(R.id.sdcarcrepair, false);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(ProceedActivity.REQUEST_PERMISSIONS_CODE, request.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // This clears the start queue, so that a start seen later can only come from the
        // permission callback.
        shadow.clearNextStartedActivities();

        // In the grant results, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; one denial
        // out of two is enough to block the action and show the toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        assertEquals("Those permissions are require to use this app", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // With both results granted, the repair that the tap asked for goes ahead, so the storage
        // settings intent is expected.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadow.getNextStartedActivity().getAction());
    }
}
