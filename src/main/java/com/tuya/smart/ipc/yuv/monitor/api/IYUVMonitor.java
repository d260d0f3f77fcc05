package com.tuya.smart.ipc.yuv.monitor.api;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * What a YUV monitor view offers its caller: its gesture config, rotation and zoom. The view is its
 * own touch listener.
 */
public interface IYUVMonitor extends View.OnTouchListener {
    @NonNull
    MonitorConfig getConfig();

    /**
     * Replaces the whole gesture config, and must not be null.
     */
    void setConfig(@NonNull MonitorConfig config);

    float getMRotation();

    void setMRotation(float mRotation);

    float getMScale();

    void setMScale(float mScale);

    void scaleToFitWidth();

    void scaleToFitHeight();
}
