package com.tuya.smart.android.camera.timeline;

/**
 * One recorded piece shown on the timeline, in epoch seconds.
 */
public class TimeBean {
    /**
     * Seconds in an int: widen to long before turning into milliseconds, e.g. 1000L * startTime,
     * or the product overflows.
     */
    private int startTime;
    private int endTime;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
