// Stand-in for the cloud IPC camera SDK's alarm message bean (not served); filled by CloudStandIn from its data.
package com.tuya.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
    private String id;
    /** Picture as "url@key"; the key decrypts the picture (see DecryptImageView). */
    private String attachPics;
    private String msgTitle;
    private String msgContent;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String dateTime;
    /** Epoch seconds. */
    private int time;
    private String msgCode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public String getMsgTitle() { return msgTitle; }
    public void setMsgTitle(String msgTitle) { this.msgTitle = msgTitle; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String msgCode) { this.msgCode = msgCode; }
}
