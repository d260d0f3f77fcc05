// Stand-in for the cloud IPC camera SDK's alarm message category (not served); filled by CloudStandIn from its data.
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageClassifyBean {
    private String describe;
    private String[] msgCode;

    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String[] getMsgCode() { return msgCode; }
    public void setMsgCode(String[] msgCode) { this.msgCode = msgCode; }
}
