// Stand-in for the cloud IPC camera SDK's core API (not served); answered by CloudStandIn.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public interface ITuyaIPCCore {
    /** The camera of a known device (one object per device), or null for an unknown or non-camera device. */
    <T> ITuyaSmartCameraP2P<T> createCameraP2P(String devId);
    boolean isIPCDevice(String devId);
    boolean isLowPowerDevice(String devId);
}
