// Stand-in for the scene SDK's resolved action devices and groups (not served).
package com.tuya.smart.scene.model.device;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

public class ActionDeviceGroup {
    private final List<DeviceBean> deviceList;
    private final List<GroupBean> groupList;
    private final Map<String, Object> exts;

    public ActionDeviceGroup(List<DeviceBean> deviceList, List<GroupBean> groupList, Map<String, Object> exts) {
        this.deviceList = deviceList;
        this.groupList = groupList;
        this.exts = exts;
    }

    public List<DeviceBean> getDeviceList() { return deviceList; }
    public List<GroupBean> getGroupList() { return groupList; }
    public Map<String, Object> getExts() { return exts; }
}
