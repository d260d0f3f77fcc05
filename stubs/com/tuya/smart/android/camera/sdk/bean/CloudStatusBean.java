// Stand-in for the cloud IPC camera SDK's cloud-storage status bean (not served): the status code of a
// camera's cloud storage (10010 opened, 10001 not open, 10011 expired).
package com.tuya.smart.android.camera.sdk.bean;

public class CloudStatusBean {
    private int status;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
