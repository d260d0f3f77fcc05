// Stand-in for the SDK's multi-control relation of one device (not served): its switch DPs and the groups they are in.
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceMultiControlRelationBean {
    private List<DeviceDpInfoBean> datapoints = new ArrayList<>();
    private List<MultiControlBean> mcGroups = new ArrayList<>();

    public List<DeviceDpInfoBean> getDatapoints() { return datapoints; }
    public void setDatapoints(List<DeviceDpInfoBean> datapoints) { this.datapoints = datapoints; }
    public List<MultiControlBean> getMcGroups() { return mcGroups; }
    public void setMcGroups(List<MultiControlBean> mcGroups) { this.mcGroups = mcGroups; }
}
