// Stand-in for the cloud Home SDK's user bean (not served); filled by CloudStandIn from its accounts.
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String nickName;
    private String phoneCode;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
}
