// Stand-in for the SDK's DP schema entry (not served): id, value type and access mode of one DP.
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String type;
    private String mode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
}
