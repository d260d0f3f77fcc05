// Stand-in for the cloud SDK's DP schema entry (not served).
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    public String mode;

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
}
