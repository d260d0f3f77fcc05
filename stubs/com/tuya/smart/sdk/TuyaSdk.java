// Stand-in for the cloud SDK's second entry point (not served): the same application and event bus as TuyaSmartSdk.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.TuyaSmartSdk;

import de.greenrobot.event.EventBus;

public final class TuyaSdk {
    private TuyaSdk() {}

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
