// Stand-in for the cloud SDK's base entry point (not served): the application the SDK runs in and the SDK's
// one event bus (greenrobot EventBus 2.x, served; TuyaSdk hands out the same bus).
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.sdk.TuyaBaseSdk;

import de.greenrobot.event.EventBus;

public final class TuyaSmartSdk {
    private TuyaSmartSdk() {}

    /** The application the SDK runs in. */
    public static Application getApplication() {
        return TuyaBaseSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
