// Stand-in for the device plug-in's cache of the current home's devices (type unnamed in the callers).
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IDevListCacheManager {
    // OTA part (issue 21)
    DeviceBean getDev(String devId);
}
