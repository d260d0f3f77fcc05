package com.tuya.sdk.geofence;

import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * Whether Huawei Mobile Services (HMS Core) is on the phone, so that its location kit can keep the
 * geofences.
 */
public class HuaweiApiChecker {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    public static boolean isAvailable() {
        try {
            // Checks only that the package is installed. On Android 11 and later, the manifest
            // must list this package under queries, or it reads as absent.
            TuyaBaseSdk.getApplication().getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
