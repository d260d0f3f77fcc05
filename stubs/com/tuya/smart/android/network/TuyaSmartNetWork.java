// Stand-in for the SDK's network module entry (not served): the application context it was set up with.
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaBaseSdk;

public final class TuyaSmartNetWork {
    private TuyaSmartNetWork() {}

    public static Context getAppContext() {
        return TuyaBaseSdk.getApplication();
    }
}
