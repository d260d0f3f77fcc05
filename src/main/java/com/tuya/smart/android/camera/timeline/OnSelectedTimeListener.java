package com.tuya.smart.android.camera.timeline;

/**
 * Reports the selected time area, bounds in epoch milliseconds.
 */
public interface OnSelectedTimeListener {
    /**
     * Milliseconds, unlike the seconds of TimeBean and OnBarMoveListener, so convert when mixing
     * them.
     */
    void onSelectedTime(long startTime, long endTime);
}
