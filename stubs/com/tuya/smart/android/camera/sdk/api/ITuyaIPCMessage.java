// Stand-in for the cloud IPC camera SDK's message-center entry (not served).
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCMessage {
    ITYCameraMessage createCameraMessage();
}
