// Stand-in for the scene SDK's service quota bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.action;

public class ServiceLeftTime {
    private int leftTimes;

    public int getLeftTimes() { return leftTimes; }
    public void setLeftTimes(int leftTimes) { this.leftTimes = leftTimes; }
}
