// Stand-in for the Home SDK's per-home biz-prop access interface (not served).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaHomePatch {
    void getDeviceBizPropList(ITuyaResultCallback<List<DeviceBizPropBean>> callback);
    List<DeviceBizPropBean> getDeviceBizPropList();
    void onDestroy();
    void clear();
    DeviceBizPropBean getDeviceBizProp(String devId);
}
