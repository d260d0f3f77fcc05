// Stand-in for the cloud SDK's base entry point (not served): the application the SDK runs in and the SDK's
// one event bus (greenrobot EventBus 2.x, served; TuyaSdk hands out the same bus).
package com.tuya.smart.android.base;

import android.app.Application;

import de.greenrobot.event.EventBus;

public final class TuyaSmartSdk {
    private static Application application;

    private TuyaSmartSdk() {}

    /** The application the SDK was started in (the process's application when no one set it). */
    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
