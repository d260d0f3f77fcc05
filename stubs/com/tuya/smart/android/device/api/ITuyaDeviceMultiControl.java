// Stand-in for the SDK's multi-control (linked switches) API interface (not served).
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public interface ITuyaDeviceMultiControl {
    void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);
    void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);
    void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback);
    void saveDeviceMultiControl(long homeId, MultiControlBean bean, ITuyaResultCallback<MultiControlBean> callback);
    void saveDeviceMultiControl(long homeId, String json, ITuyaResultCallback<MultiControlBean> callback);
    void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);
    void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);
    void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);
}
