// Stand-in for the SDK's application holder: the app that bundles the SDK is its host.
package com.tuya.smart.android.base;

import android.app.Application;

import com.sytadex.camera.base.BaseApplication;

public class TuyaSmartSdk {
    public static Application getApplication() {
        return BaseApplication.getInstance();
    }
}
