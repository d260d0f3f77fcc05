// Stand-in for the Home SDK's device biz-prop (patch) cache interface (not served).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public interface IHomePatchCacheManager {
    void clear(Long homeId);
    DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId);
    List<DeviceBizPropBean> getDeviceBizPropBeanList(Long homeId);
    List<DeviceBizPropBean> getDeviceBizPropBeanListFromLocal(Long homeId);
    void putDeviceBizPropList(Long homeId, List<DeviceBizPropBean> value);
    void remove(Long homeId, String devId);
    void removeDevBizPropBeanInHome(Long homeId);
    void update(String devId, int otaStatus);
    DeviceBizPropBean getDeviceBizPropBean(String devId);
    void clear();
}
