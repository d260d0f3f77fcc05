// Stand-in for the cloud SDK's base entry (not served): the application the SDK was started with.
package com.tuya.smart.sdk;

import android.app.Application;

public final class TuyaBaseSdk {
    private TuyaBaseSdk() {}

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
