// Stand-in for the cloud IPC camera SDK's swipe-direction callback of the video view (not served).
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnRenderDirectionCallback {
    void onLeft();
    void onRight();
    void onUp();
    void onDown();
    void onCancel();
}
