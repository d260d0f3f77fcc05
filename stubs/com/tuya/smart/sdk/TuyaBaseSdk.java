// Stand-in for the SDK's base entry point (not served): the application the SDK runs in.
package com.tuya.smart.sdk;

import android.app.ActivityThread;
import android.app.Application;

public final class TuyaBaseSdk {
    private TuyaBaseSdk() {}

    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
