/*
 * Checks the five row views apart from the activity's container: each shows its fixed title and
 * either a telephony value or the fallback text. The @Before method sets an empty SIM operator
 * name, grants READ_PHONE_STATE and launches MainActivity to get a context and a shadowed
 * TelephonyManager. Each test then sets values on that shadow and builds new views, which read the
 * values when they are created. Views built from code fill their own children, while views built
 * through the layout constructor are given children by withChildren and filled by onFinishInflate.
 */
package com.calnenor.simname.views.app11;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenor.simname.MainActivity;
import com.calnenor.simname.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoRowViewsTest {

    private static final String READ_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE;
    /**
     * Text each row shows for an empty value or a missing permission.
     */
    private static final String FALLBACK = "Can not found!";

    /**
     * Context for the views under test, launched with the permission held.
     */
    private MainActivity activity;
    /**
     * Shadow of the TelephonyManager the views reach through the activity; setValues writes to it.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void startMainActivity() {
        // Granted before setup() so that the activity's own row and the views built later all see
        // it, until a test denies it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        // Building without setup() leaves onCreate unrun, so the operator name can be set before
        // the activity's row reads it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Taken from the controller before the lifecycle runs; it is the manager the tests later
        // set values on.
        telephony = shadowOf(controller.get().getSystemService(TelephonyManager.class));
        // A phone gives "" for a SIM operator name that is not set; VSimOperatorName has no null check.
        telephony.setSimOperatorName("");
        // The lifecycle now runs with the permission held and an empty name, so the activity's own
        // row shows the fallback.
        activity = controller.setup().get();
    }

    /**
     * Views read their values when built, so this has to run before the views are made or before
     * onFinishInflate is called.
     */
    private void setValues(String deviceId, String operatorName, String serialNo, String version, String voiceMail) {
        telephony.setDeviceId(deviceId);
        telephony.setSimOperatorName(operatorName);
        telephony.setSimSerialNumber(serialNo);
        telephony.setDeviceSoftwareVersion(version);
        telephony.setVoiceMailNumber(voiceMail);
    }

    private static void assertRow(View row, String title, String content) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(content, ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
    }

    /**
     * The one-argument constructor gives each view its own title and content children, and a fresh
     * view per call reads the values just set.
     */
    private void assertRowsBuiltFromCode(String deviceId, String operatorName, String serialNo, String version, String voiceMail) {
        assertRow(new VDeviceID(activity), "Your Device ID", deviceId);
        assertRow(new VSimOperatorName(activity), "Your Sim Operator Name", operatorName);
        assertRow(new VSimSerialNo(activity), "Your Sim Serial No.", serialNo);
        assertRow(new VSoftwareVersion(activity), "Your Software Version", version);
        assertRow(new VVoiceMailNumber(activity), "Your Voice Mail Number", voiceMail);
    }

    /** Gives a view built through the layout constructor the children a layout would declare. */
    private <T extends LinearLayout> T withChildren(T row) {
        // The children get the IDs that assertRow reads, so the test sees what onFinishInflate put
        // into them.
        TextView title = new TextView(activity);
        title.setId(R.id.tvTitle);
        TextView content = new TextView(activity);
        content.setId(R.id.tvContent);
        row.addView(title);
        row.addView(content);
        return row;
    }

    @Test
    public void rowsBuiltFromCodeShowTheirValueOrTheFallback() {
        // A different value per field, so a row reading the wrong field would show the wrong text.
        setValues("358240051111110", "Calnenor Mobile", "8944110068256270054", "01", "+15555550100");
        assertRowsBuiltFromCode("358240051111110", "Calnenor Mobile", "8944110068256270054", "01", "+15555550100");

        // With all five fields empty, every row treats empty as not found and shows the fallback.
        setValues("", "", "", "", "");
        assertRowsBuiltFromCode(FALLBACK, FALLBACK, FALLBACK, FALLBACK, FALLBACK);
    }

    @Test
    public void rowsWithoutThePermissionShowTheFallback() {
        setValues("358240051111110", "Calnenor Mobile", "8944110068256270054", "01", "+15555550100");
        // Denied after launch, so it affects only the views built next; all of them show the
        // fallback even though every value is set.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_PHONE_STATE);
        assertRowsBuiltFromCode(FALLBACK, FALLBACK, FALLBACK, FALLBACK, FALLBACK);
    }

    @Test
    public void rowsDeclaredInALayoutFillTheirChildrenOnFinishInflate() {
        setValues("358240051111110", "Calnenor Mobile", "8944110068256270054", "01", "+15555550100");

        // An empty attribute set, as from a layout tag with no attributes; this constructor adds
        // no children of its own.
        VSimOperatorName simOperatorName = withChildren(new VSimOperatorName(activity, Robolectric.buildAttributeSet().build()));
        // Called by hand after withChildren, the same order inflation uses: children first, then
        // onFinishInflate fills them.
        simOperatorName.onFinishInflate();
        assertRow(simOperatorName, "Your Sim Operator Name", "Calnenor Mobile");

        VSimSerialNo simSerialNo = withChildren(new VSimSerialNo(activity, Robolectric.buildAttributeSet().build()));
        simSerialNo.onFinishInflate();
        assertRow(simSerialNo, "Your Sim Serial No.", "8944110068256270054");

        VSoftwareVersion softwareVersion = withChildren(new VSoftwareVersion(activity, Robolectric.buildAttributeSet().build()));
        softwareVersion.onFinishInflate();
        assertRow(softwareVersion, "Your Software Version", "01");

        VVoiceMailNumber voiceMailNumber = withChildren(new VVoiceMailNumber(activity, Robolectric.buildAttributeSet().build()));
        voiceMailNumber.onFinishInflate();
        assertRow(voiceMailNumber, "Your Voice Mail Number", "+15555550100");
    }
}
