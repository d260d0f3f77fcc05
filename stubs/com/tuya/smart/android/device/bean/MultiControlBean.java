// Stand-in for the SDK's multi-control group (not served): DPs of several devices switched together.
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

public class MultiControlBean {
    private long id;
    private String groupName;
    private int groupType = 1;
    private boolean enabled = true;
    private List<GroupDetail> groupDetail = new ArrayList<>();

    public static class GroupDetail {
        private String devId;
        private String dpId;

        public GroupDetail() {}

        public GroupDetail(String devId, String dpId) { this.devId = devId; this.dpId = dpId; }

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDpId() { return dpId; }
        public void setDpId(String dpId) { this.dpId = dpId; }
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public List<GroupDetail> getGroupDetail() { return groupDetail; }
    public void setGroupDetail(List<GroupDetail> groupDetail) { this.groupDetail = groupDetail; }
}
