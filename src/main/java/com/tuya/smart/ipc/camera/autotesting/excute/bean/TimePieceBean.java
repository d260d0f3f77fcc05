package com.tuya.smart.ipc.camera.autotesting.excute.bean;

/**
 * One recorded piece of a day on the camera's SD card, in epoch seconds.
 */
public class TimePieceBean {
    private int startTime;
    private int endTime;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
