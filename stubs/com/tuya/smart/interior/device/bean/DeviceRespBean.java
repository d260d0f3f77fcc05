// Stand-in for the cloud's record of one device (not served): filled by the cloud stand-in from its devices.
package com.tuya.smart.interior.device.bean;

import java.util.Map;

public class DeviceRespBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String productId;
    private String ownerId;
    private Boolean isOnline;
    private Map<String, Object> dps;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
}
