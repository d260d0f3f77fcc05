// Stand-in for the SDK's firmware upgrade offer of one device: firmware type, remind/force kind, mode,
// status, version, package address and size.
package com.tuya.smart.android.device.bean;

import com.tuya.sdk.device.enums.UpgradeModeEnum;

public class UpgradeInfoBean {
    private int type;
    private int upgradeType;
    private UpgradeModeEnum upgradeMode;
    private int upgradeStatus;
    private String version;
    private String url;
    private long fileSize;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getUpgradeType() { return upgradeType; }
    public void setUpgradeType(int upgradeType) { this.upgradeType = upgradeType; }
    public UpgradeModeEnum getUpgradeMode() { return upgradeMode; }
    public void setUpgradeMode(UpgradeModeEnum upgradeMode) { this.upgradeMode = upgradeMode; }
    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
