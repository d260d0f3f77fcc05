// Stand-in for the scene SDK's gateway (Zigbee) scene id bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.device;

public class StandardSceneInfo {
    private String gwId;
    private String gid;
    private String sid;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
}
