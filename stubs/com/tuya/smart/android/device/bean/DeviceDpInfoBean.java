// Stand-in for the SDK's multi-control DP description (not served): one switch DP of a device.
package com.tuya.smart.android.device.bean;

public class DeviceDpInfoBean {
    private String devId;
    private String dpId;
    private String name;
    private Object value;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
