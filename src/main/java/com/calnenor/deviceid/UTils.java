/*
 * Tells whether the calling process or this app holds READ_PHONE_STATE; every telephony row checks
 * it before reading phone data.
 */
package com.calnenor.deviceid;

import android.content.Context;
import android.content.pm.PackageManager;

public class UTils {
    public static boolean checkPhoneStatePermission(Context context) {

        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE))
            return true;

        return false;

    }

}
