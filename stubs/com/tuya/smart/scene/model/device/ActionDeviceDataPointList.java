// Stand-in for the scene SDK's action data point bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.device;

public class ActionDeviceDataPointList {
    private String dpId;
    private String type;
    private Object value;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
