// Stand-in for the scene SDK's SMS service bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.action;

public class SMSServiceInfo {
    private String phone;
    private boolean enable;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
