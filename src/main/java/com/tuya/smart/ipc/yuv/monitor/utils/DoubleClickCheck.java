package com.tuya.smart.ipc.yuv.monitor.utils;

import android.os.SystemClock;

/**
 * Lets one action through per interval: isValid() is true when at least the interval has passed
 * since the last time it was true, so a burst of taps acts once.
 */
public class DoubleClickCheck {
    private final long interval;
    /**
     * A value of -1 means nothing has passed yet, so the first call is always valid.
     * elapsedRealtime ignores wall-clock changes.
     */
    private long lastValidTime = -1;

    public DoubleClickCheck(long interval) {
        this.interval = interval;
    }

    public synchronized boolean isValid() {
        long now = SystemClock.elapsedRealtime();
        if (lastValidTime >= 0 && now - lastValidTime < interval) {
            return false;
        }
        lastValidTime = now;
        return true;
    }
}
