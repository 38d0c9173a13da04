/*
 * Reports whether READ_PHONE_STATE is granted to this app or to a calling process; every telephony
 * row checks it before reading.
 */
package com.calnenor.simname;

import android.content.Context;
import android.content.pm.PackageManager;

public class UTils {

    public static boolean checkPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
