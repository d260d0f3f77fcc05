/*
 * Implements the device multi-control interface by passing each request to a MultiControlBusiness
 * network call and relaying the outcome to the caller's callback. The three device-based queries
 * first look up the device's home id in the home relation cache, and they stop early with an error
 * when that id is -1 or 0. The save, enable, disable and device-list calls take their ids
 * directly. Every listener turns a business failure into onError, using the response's error code
 * and message, and turns a success into onSuccess with the parsed result. Each listener skips the
 * call when the callback is null. All requests share the one business instance built in the
 * constructor, which onDestroy tears down.
 */
package com.tuya.sdk.home.model;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.business.MultiControlBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * @see ITuyaDeviceMultiControl
 */
public class MultiControlModel implements ITuyaDeviceMultiControl {

    /**
     * Single business object that issues every request of this model; it is created once and
     * released only through onDestroy.
     */
    private MultiControlBusiness multiControlBusiness;

    public MultiControlModel() {
        multiControlBusiness = new MultiControlBusiness();
    }

    @Override
    public void getDeviceDpInfoList(String deviceId, final ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        // The home id is needed because the server endpoint is scoped by home as well as by
        // device.
        long homeId = findHomeId(deviceId);
        // -1 is reported as a missing home module, as in the link-relation and dp-link queries.
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        // Zero is treated as a device that the relation cache does not place in any home, for
        // example one that has been removed.
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        // The request is asynchronous: this method returns at once, and the callback fires later
        // from the business listener.
        multiControlBusiness.getDeviceDpInfo(homeId, deviceId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getDeviceDpLinkRelation(String deviceId, final ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        // Uses the same home id resolution and the same early returns as getDeviceDpInfoList, then
        // asks for the devices bound to this one.
        long homeId = findHomeId(deviceId);
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        multiControlBusiness.getSwitchBindevList(homeId, deviceId, new Business.ResultListener<DeviceMultiControlRelationBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceMultiControlRelationBean data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceMultiControlRelationBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void queryLinkInfoByDp(String deviceId, String dpId, final ITuyaDataCallback<MultiControlLinkBean> callback) {
        // The dp id is passed through untouched, so only the link info of that one data point is
        // requested for the resolved home.
        long homeId = findHomeId(deviceId);
        if (homeId == -1) {
            callback.onError("", "home module not exist");
            return;
        }
        if (homeId == 0) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        multiControlBusiness.getSwitchMultiLinkInfo(homeId, deviceId, dpId, new Business.ResultListener<MultiControlLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlLinkBean data, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlLinkBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void saveDeviceMultiControl(long homeId, MultiControlBean multiControlBean, final ITuyaResultCallback<MultiControlBean> callback) {
        // The bean is serialized to JSON with fastjson, and from there the call is the same as the
        // String overload below.
        multiControlBusiness.saveMutilControlSwitch(homeId, JSON.toJSONString(multiControlBean), new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlBean multiControlBean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlBean multiControlBean, String apiName) {
                // The bean handed to the callback is the server's parsed reply, which shadows the
                // method's input parameter of the same name, not the object that was sent.
                if (callback != null) {
                    callback.onSuccess(multiControlBean);
                }
            }
        });
    }

    /**
     * Takes the already serialized bean text.
     */
    @Override
    public void saveDeviceMultiControl(long homeId, String multiControlJson, final ITuyaResultCallback<MultiControlBean> callback) {
        // The text goes to the server as is; no check is made here that it parses as a
        // multi-control bean.
        multiControlBusiness.saveMutilControlSwitch(homeId, multiControlJson, new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlBean multiControlBean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlBean multiControlBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(multiControlBean);
                }
            }
        });
    }

    /**
     * The callers read -1 from the relation cache as a missing home module and 0 as no home for
     * the device; any other value is used as the home id.
     */
    private long findHomeId(String devId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeIdByDevId(devId);
    }

    /**
     * Identified by the multi-control group id alone, so no home lookup happens; the Boolean
     * result comes straight from the server reply.
     */
    @Override
    public void disableMultiControl(long multiControlId, final ITuyaResultCallback<Boolean> callback) {
        multiControlBusiness.disableMutilControlSwitch(multiControlId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void enableMultiControl(long multiControlId, final ITuyaResultCallback<Boolean> callback) {
        // Mirror of disableMultiControl that calls the enable endpoint, with the same failure and
        // success relay.
        multiControlBusiness.enableMutilControlSwitch(multiControlId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getMultiControlDeviceList(long homeId, final ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        // Lists the multi-control-capable devices of the given home; the home id comes from the
        // caller, not from the relation cache.
        multiControlBusiness.getSwitchMultidevList(homeId, new Business.ResultListener<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> multiControlDevInfoBeans, String apiName) {
                if (callback != null) {
                    callback.onSuccess(multiControlDevInfoBeans);
                }
            }
        });
    }

    /**
     * Tears down the shared business instance; nothing in this class re-creates it afterwards.
     */
    public void onDestroy() {
        multiControlBusiness.onDestroy();
    }

}
