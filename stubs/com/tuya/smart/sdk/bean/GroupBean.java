// Stand-in for the cloud Home SDK's device group bean (not served); the scene stand-in holds the groups.
package com.tuya.smart.sdk.bean;

import java.util.List;

public class GroupBean {
    private long id;
    private String name;
    private List<String> devIds;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public int getDeviceNum() { return devIds == null ? 0 : devIds.size(); }
}
