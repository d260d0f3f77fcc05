// Stand-in for the Home SDK's device biz props (not served): per-device extras such as the OTA status.
package com.tuya.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private String devId;
    private int otaUpgradeStatus;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public int getOtaUpgradeStatus() { return otaUpgradeStatus; }
    public void setOtaUpgradeStatus(int otaUpgradeStatus) { this.otaUpgradeStatus = otaUpgradeStatus; }

    @Override
    public String toString() { return "DeviceBizPropBean{devId=" + devId + ", otaUpgradeStatus=" + otaUpgradeStatus + "}"; }
}
