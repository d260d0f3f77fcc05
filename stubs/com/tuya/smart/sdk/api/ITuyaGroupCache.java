// Stand-in for the cloud SDK's local group cache (not served).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaGroupCache {
    GroupBean getGroupBean(long groupId);
    List<DeviceBean> getDeviceBeanList(long groupId);
}
