// Stand-in for the ironSource ad SDK's integration check: there is no SDK setup to check, so it
// only logs the call.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.d("IronSource", "validateIntegration " + activity.getClass().getName());
    }
}
