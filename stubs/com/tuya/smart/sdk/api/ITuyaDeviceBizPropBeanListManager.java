// Stand-in for the device plug-in's biz-prop cache (not served): an in-memory cache over a local store.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;

public interface ITuyaDeviceBizPropBeanListManager {
    void clearByDevId(String devId);
    DeviceBizPropBean getDeviceBizPropBean(String devId);
    /** Loads the local store into the cache and returns it. */
    List<DeviceBizPropBean> getDeviceBizPropBeanListFromLocal();
    void putDeviceBizPropList(List<DeviceBizPropBean> beans);
    void remove(String devId);
    void remove(List<String> devIds);
    void update(String devId, DeviceBizPropBean bean);
    /** Empties the in-memory cache; the local store stays. */
    void clear();
}
