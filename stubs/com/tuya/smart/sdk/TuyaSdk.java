// Stand-in for the SDK's entry point (not served): the application and event bus (the same as TuyaSmartSdk's),
// the need-login listeners the app sets, and the base config, which it hands to TuyaBaseConfigManager. The MQTT
// stand-in delivers session pushes to the data listener.
package com.tuya.smart.sdk;

import android.app.Application;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.config.TuyaBaseConfigManager;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.user.api.INeedLoginWithDataListener;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.sdk.api.INeedLoginListener;
import de.greenrobot.event.EventBus;

public final class TuyaSdk {
    private TuyaSdk() {}

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    // ---- session and base config ----
    private static volatile INeedLoginListener needLoginListener;
    private static volatile INeedLoginWithTypeListener needLoginWithTypeListener;
    private static volatile INeedLoginWithDataListener needLoginWithDataListener;

    public static void setOnNeedLoginListener(INeedLoginListener listener) { needLoginListener = listener; }
    public static INeedLoginListener getNeedLoginListener() { return needLoginListener; }
    public static void setNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) { needLoginWithTypeListener = listener; }
    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() { return needLoginWithTypeListener; }
    public static void setNeedLoginWithDataListener(INeedLoginWithDataListener listener) { needLoginWithDataListener = listener; }
    public static INeedLoginWithDataListener getNeedLoginWithDataListener() { return needLoginWithDataListener; }

    public static void setBaseConfig(ITuyaGetBaseConfig provider) {
        TuyaBaseConfigManager.getInstance().setITuyaGetBaseConfig(provider);
    }

    public static void clearBaseConfig() {
        TuyaBaseConfigManager.getInstance().clearBaseConfig();
    }
}
