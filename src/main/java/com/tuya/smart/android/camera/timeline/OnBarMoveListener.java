package com.tuya.smart.android.camera.timeline;

/**
 * Reports drags of the timeline. The times are epoch seconds: the recorded piece under the bar and the bar's time,
 * or -1 for all three when the bar rests outside every piece.
 */
public interface OnBarMoveListener {
    void onBarMove(long startTime, long endTime, long currentTime);

    /**
     * Sent when the drag ends, with the same meaning of the three times.
     */
    void onBarMoveFinish(long startTime, long endTime, long currentTime);

    void onBarActionDown();
}
