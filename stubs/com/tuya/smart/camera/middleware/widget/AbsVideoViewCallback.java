// Stand-in for the cloud IPC camera SDK's video-view callback (not served).
package com.tuya.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    /** The render view was created; it is the object to hand to generateCameraView. */
    public void onCreated(Object view) {}
}
