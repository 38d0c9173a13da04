/*
 * Drives MainActivity through Robolectric and checks what it shows and what it calls. Each test
 * starts the activity through launch, which puts a device ID on the shadowed TelephonyManager
 * before the lifecycle runs. The test then reads one of four things: the single row in
 * lnContainer, the permission request the activity made, the lines logged under "IronSource", or
 * the visibility of the lnMakeMoney panel after taps on tvLoadShow. The READ_PHONE_STATE grant is
 * made on the application's shadow, so it has to come before launch for the first render to see
 * it.
 */
package com.calnenor.deviceid;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The permission whose absence turns the row into the fallback and makes the activity ask for
     * it.
     */
    private static final String READ_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE;

    /** Starts MainActivity as the launcher does, with the given value on its TelephonyManager. */
    private static ActivityController<MainActivity> launch(String deviceId) {
        // buildActivity creates the instance without running onCreate, so the value set on the
        // next line is in place when setup() runs the lifecycle and the row is built.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        return controller.setup();
    }

    private static void assertRow(Activity activity, String content) {
        LinearLayout container = activity.findViewById(R.id.lnContainer);
        // Exactly one child, also after a second render such as the one that follows the
        // permission grant, so a re-render must replace the row rather than add another.
        assertEquals(1, container.getChildCount());
        View row = container.getChildAt(0);
        assertEquals("Your Device ID", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(content, ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
    }

    /**
     * Clicks run the listener at once, so the panel can be read as soon as this returns.
     */
    private static void tap(Activity activity, int times) {
        for (int i = 0; i < times; i++)
            activity.findViewById(R.id.tvLoadShow).performClick();
    }

    private static int panelVisibility(Activity activity) {
        return activity.findViewById(R.id.lnMakeMoney).getVisibility();
    }

    @Test
    public void launchWithThePermissionShowsTheDeviceId() {
        // Granted before launch, because the row is built during setup() and reads the grant then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        MainActivity activity = launch("358240051111110").get();

        // A title-less window can only be requested before the content view is set, so this checks
        // the order of onCreate as well.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertRow(activity, "358240051111110");
        // Null means the activity made no request, since the permission was already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The grant is still in place, so this case isolates the value: an empty device ID counts
        // as not found.
        assertRow(launch("").get(), "Can not found!");
    }

    @Test
    public void launchWithoutThePermissionShowsTheFallbackUntilTheUserGrantsIt() {
        // No grant here, so the first render has no access even though a device ID is set.
        MainActivity activity = launch("358240051111110").get();

        assertRow(activity, "Can not found!");
        // Robolectric records the request instead of showing a dialog; its code and permissions
        // are read back so the test can answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_PHONE_STATE}, request.requestedPermissions);

        // The user grants it in the system dialog, which then answers the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        // The grant above has to come first, so the permission is held when the activity handles
        // this callback and rebuilds its row.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertRow(activity, "358240051111110");
    }

    @Test
    public void adButtonLoadsAndShowsAnInterstitialAndTheLifecycleIsForwarded() {
        ActivityController<MainActivity> controller = launch("");
        MainActivity activity = controller.get();
        // Three taps open the panel, as the toggle test shows, before its button is clicked.
        tap(activity, 3);
        activity.findViewById(R.id.btnLoadShow).performClick();
        // setup() has already resumed the activity, and pause() runs onPause, so both forwarded
        // calls are in the log.
        controller.pause();

        List<String> messages = new ArrayList<>();
        // The IronSource class logs each call under this tag, so the messages record which of its
        // methods the activity called and for which activity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSource"))
            messages.add(item.msg);
        // loadInterstitial reports the ad ready synchronously, so a show it leads to is already
        // logged when the click returns.
        assertTrue(messages.contains("showInterstitial"));
        assertTrue(messages.contains("onResume " + MainActivity.class.getName()));
        assertTrue(messages.contains("onPause " + MainActivity.class.getName()));
    }

    @Test
    public void tapsOnTheLabelToggleThePanelAndTheCountIsRestored() {
        MainActivity activity = launch("").get();
        // Trace: the panel starts hidden, taps 1 and 2 keep it hidden, tap 3 shows it, and taps 4
        // to 6 hide it again.
        assertEquals(View.GONE, panelVisibility(activity));
        tap(activity, 2);
        assertEquals(View.GONE, panelVisibility(activity));
        tap(activity, 1);
        assertEquals(View.VISIBLE, panelVisibility(activity));
        tap(activity, 3);
        assertEquals(View.GONE, panelVisibility(activity));

        // The count wraps to 1; at 3 the panel shows and 3 is saved, 4 is not.
        tap(activity, 4);
        assertEquals(View.VISIBLE, panelVisibility(activity));
        // The count lives in the "MainActivity" preferences under "ON_SHOW", which is what the
        // relaunch below reads.
        assertEquals(3, activity.getSharedPreferences("MainActivity", Activity.MODE_PRIVATE).getInt("ON_SHOW", 0));

        // A second launch in the same test shares the application and its preferences, so it
        // starts from the saved 3 with the panel already shown.
        MainActivity relaunched = launch("").get();
        assertEquals(View.VISIBLE, panelVisibility(relaunched));
        // From the restored 3, two more taps keep the panel shown and the third hides it, matching
        // the hide after three more taps on the first launch.
        tap(relaunched, 2);
        assertEquals(View.VISIBLE, panelVisibility(relaunched));
        tap(relaunched, 1);
        assertEquals(View.GONE, panelVisibility(relaunched));
    }
}
