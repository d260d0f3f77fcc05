// Stand-in for the cloud IPC camera SDK's doorbell API (not served).
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCDoorbell {
    void wirelessWake(String devId);
}
