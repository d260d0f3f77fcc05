// Stand-in for the scene SDK's action device/group id bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.device;

import java.util.List;
import java.util.Map;

public class ActionDeviceGroupId {
    private List<String> deviceIds;
    private List<Long> groupIds;
    private Map<String, Object> exts;

    public List<String> getDeviceIds() { return deviceIds; }
    public void setDeviceIds(List<String> deviceIds) { this.deviceIds = deviceIds; }
    public List<Long> getGroupIds() { return groupIds; }
    public void setGroupIds(List<Long> groupIds) { this.groupIds = groupIds; }
    public Map<String, Object> getExts() { return exts; }
    public void setExts(Map<String, Object> exts) { this.exts = exts; }
}
