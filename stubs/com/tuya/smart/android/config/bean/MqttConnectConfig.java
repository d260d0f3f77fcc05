// Stand-in for the SDK's MQTT connect config bean (not served).
package com.tuya.smart.android.config.bean;

public class MqttConnectConfig {
    private String appTag;
    private String uid;
    private String ecode;
    private String partnerIdentity;
    private String token;

    public String getAppTag() { return appTag; }
    public void setAppTag(String appTag) { this.appTag = appTag; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getEcode() { return ecode; }
    public void setEcode(String ecode) { this.ecode = ecode; }
    public String getPartnerIdentity() { return partnerIdentity; }
    public void setPartnerIdentity(String partnerIdentity) { this.partnerIdentity = partnerIdentity; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
