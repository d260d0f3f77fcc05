// Stand-in for the device plug-in's cache of the account's devices (not served; type unnamed in the callers).
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDevListCacheManager {
    // home data
    DeviceBean getDev(String devId);
    List<DeviceBean> getDevList();
    DeviceRespBean getDevRespBean(String devId);
    List<DeviceRespBean> getDevRespBeanList();
}
