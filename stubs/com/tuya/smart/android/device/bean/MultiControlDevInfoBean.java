// Stand-in for the SDK's multi-control capable device (not served): a device of the home and its switch DPs.
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class MultiControlDevInfoBean {
    private String devId;
    private String name;
    private List<DeviceDpInfoBean> datapoints = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<DeviceDpInfoBean> getDatapoints() { return datapoints; }
    public void setDatapoints(List<DeviceDpInfoBean> datapoints) { this.datapoints = datapoints; }
}
