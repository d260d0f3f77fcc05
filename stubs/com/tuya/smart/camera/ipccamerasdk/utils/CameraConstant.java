// Stand-in for the camera SDK's constants helper (not served): the P2P provider of a camera.
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

public final class CameraConstant {
    /** P2P provider of the stand-in cameras; -1 for no device. */
    public static final int SDK_PROVIDER = 4;

    private CameraConstant() {}

    public static int getSdkProvider(DeviceBean deviceBean) {
        return deviceBean == null ? -1 : SDK_PROVIDER;
    }
}
