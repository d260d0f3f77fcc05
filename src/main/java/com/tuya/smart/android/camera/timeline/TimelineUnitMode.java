package com.tuya.smart.android.camera.timeline;

/**
 * How much time one unit (the space between two long marks) of the timeline stands for.
 */
public enum TimelineUnitMode {
    Mode_1(1), Mode_10(10), Mode_60(60);

    /** Minutes per unit. */
    public final int minutes;

    /**
     * Mode_60 makes one unit an hour, so 60 * 60 = 3600 seconds lie between long marks.
     */
    TimelineUnitMode(int minutes) {
        this.minutes = minutes;
    }
}
