// Stand-in for the SDK's multi-control link of one DP (not served): the group the DP is in, if any.
package com.tuya.smart.android.device.bean;

public class MultiControlLinkBean {
    private MultiControlBean multiGroup;

    public MultiControlBean getMultiGroup() { return multiGroup; }
    public void setMultiGroup(MultiControlBean multiGroup) { this.multiGroup = multiGroup; }
}
