// Stand-in for the cloud IPC camera SDK's entry point (not served); cameras and messages answer from CloudStandIn's data.
package com.tuya.smart.android.camera.sdk;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMessage;
import com.tuya.smart.standin.StandInIPC;

public final class TuyaIPCSdk {
    private TuyaIPCSdk() {}

    public static ITuyaIPCCore getCameraInstance() { return StandInIPC.INSTANCE; }

    public static ITuyaIPCDoorbell getDoorbell() { return StandInIPC.INSTANCE; }

    public static ITuyaIPCMessage getMessage() { return StandInIPC.INSTANCE; }

    // auto-testing tool
    public static com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy getHomeProxy() { return StandInIPC.INSTANCE; }
}
