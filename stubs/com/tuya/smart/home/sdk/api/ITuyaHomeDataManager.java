// Stand-in for the cloud Home SDK's local device cache (not served); answered by CloudStandIn.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaHomeDataManager {
    /** The live bean of a device in the logged-in account's homes, or null. */
    DeviceBean getDeviceBean(String devId);

    // auto-testing tool
    /** The home of the logged-in account with its devices, or null. */
    com.tuya.smart.home.sdk.bean.HomeBean getHomeBean(long homeId);
    // home data
    /** Whether a home's detail loads its products' panel info before it is saved. */
    boolean shouldAutoLoadPanelInfo();
}
