// Stand-in for the cloud IPC camera SDK's time range of a cloud-stored event (not served).
package com.tuya.smart.camera.middleware.cloud.bean;

public class TimeRangeBean {
    /** Epoch seconds. */
    private int startTime;
    /** Epoch seconds. */
    private int endTime;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
