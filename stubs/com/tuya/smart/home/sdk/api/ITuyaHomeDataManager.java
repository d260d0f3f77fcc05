// Stand-in for the cloud Home SDK's local device cache (not served); answered by CloudStandIn.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaHomeDataManager {
    /** The live bean of a device in the logged-in account's homes, or null. */
    DeviceBean getDeviceBean(String devId);

    // home data (issue 20)
    /** Whether a home's detail loads its products' panel info before it is saved. */
    boolean shouldAutoLoadPanelInfo();
}
