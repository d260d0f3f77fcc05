// Stand-in for the cloud Home SDK's timer bean (not served); filled by CloudStandIn from the timers it holds.
package com.tuya.smart.sdk.bean;

public class Timer {
    private long timerId;
    /** "HH:mm" */
    private String time;
    /** Seven digits, Sunday first, 1 = repeats that day; "0000000" = once. */
    private String loops;
    /** The timer's DPs as a JSON object string, e.g. {"134":true}. */
    private String value;
    /** 1 = on, 0 = off. */
    private int status;
    private String remark;
    private boolean isAppPush;

    public long getTimerId() { return timerId; }
    public void setTimerId(long timerId) { this.timerId = timerId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean isAppPush() { return isAppPush; }
    public void setAppPush(boolean appPush) { isAppPush = appPush; }
}
