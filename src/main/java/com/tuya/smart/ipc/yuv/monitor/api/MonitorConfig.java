package com.tuya.smart.ipc.yuv.monitor.api;

/**
 * Gesture settings of a monitor view: the pinch zoom bounds, whether zoom and drag are on, and
 * whether a double tap toggles fit width / fit height.
 */
public class MonitorConfig {
    /**
     * By default zoom is bounded to 1x..4x, while zoom, drag and the double tap stay off until
     * set.
     */
    private float maxScaleFactor = 4f;
    private float minScaleFactor = 1f;
    private boolean scalable;
    private boolean supportDoubleClick;

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    /**
     * Nothing here keeps the maximum above the minimum; callers keep max >= min.
     */
    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public boolean isSupportDoubleClick() {
        return supportDoubleClick;
    }

    public void setSupportDoubleClick(boolean supportDoubleClick) {
        this.supportDoubleClick = supportDoubleClick;
    }
}
