// Stand-in for the device plug-in's device cache (not served; the SDK leaves its type unnamed at the callers).
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaDevListCacheManager {
    DeviceBean getDev(String devId);
    List<DeviceBean> getDevList();
    DeviceRespBean getDevRespBean(String devId);
    List<DeviceRespBean> getDevRespBeanList();
}
