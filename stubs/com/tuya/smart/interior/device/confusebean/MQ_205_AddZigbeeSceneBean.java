// Stand-in for the cloud SDK's MQTT 205 push bean (a gateway's Zigbee scene binding answered; not served).
package com.tuya.smart.interior.device.confusebean;

import java.util.List;

public class MQ_205_AddZigbeeSceneBean {
    private final int action;
    private final String devId;
    private final List<String> cids;
    private final List<Integer> retLs;

    public MQ_205_AddZigbeeSceneBean(int action, String devId, List<String> cids, List<Integer> retLs) {
        this.action = action;
        this.devId = devId;
        this.cids = cids;
        this.retLs = retLs;
    }

    public int getAction() { return action; }
    public String getDevId() { return devId; }
    public List<String> getCids() { return cids; }
    public List<Integer> getRetLs() { return retLs; }
}
