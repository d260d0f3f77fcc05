/*
 * Wraps the server calls for multi-control switch linkage. Each method builds ApiParams from an
 * API name and version, adds post data and, where relevant, a group id through setGid. It then
 * calls asyncRequest for a single parsed object or asyncArrayList for a list, and the result goes
 * to the supplied listener.
 */
package com.tuya.sdk.home.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class MultiControlBusiness extends Business {
    public static final String TAG = "MultiControlBusiness";
    /**
     * The disable and enable calls differ only in API name. Both send just the multi-control id
     * and require a session.
     */
    public void disableMutilControlSwitch(long multiControlId, Business.ResultListener<Boolean> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.multi.control.disable", "1.0");
        params.setSessionRequire(true);
        params.putPostData("multiControlId", multiControlId);
        asyncRequest(params,Boolean.class, responseListener);
    }

    public void enableMutilControlSwitch(long multiControlId, Business.ResultListener<Boolean> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.multi.control.enable", "1.0");
        params.setSessionRequire(true);
        params.putPostData("multiControlId", multiControlId);
        asyncRequest(params,Boolean.class, responseListener);
    }

    /**
     * The group id goes in through setGid, not in the post body. The response is parsed as a list
     * of DeviceDpInfoBean.
     */
    public void getDeviceDpInfo(long gid, String devId, Business.ResultListener<ArrayList<DeviceDpInfoBean>> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.multi.query.i18n", "1.0");
        params.putPostData("devId", devId);
        params.setGid(gid);
        params.setSessionRequire(true);
        asyncArrayList(params,DeviceDpInfoBean.class, responseListener);
    }

    public void getSwitchBindevList(long gid, String devId, Business.ResultListener<DeviceMultiControlRelationBean> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.device.multi.datapoint", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.setGid(gid);
        asyncRequest(params,DeviceMultiControlRelationBean.class, responseListener);
    }

    public void getSwitchMultiLinkInfo(long gid, String devId, String dpId, Business.ResultListener<MultiControlLinkBean> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.multi.control.list", "1.0");
        params.putPostData("devId", devId);
        // dpId must be a decimal integer string; "1" is sent as 1, while a value like "a1" makes
        // Integer.parseInt throw NumberFormatException before any request is made.
        params.putPostData("dpId",Integer.parseInt(dpId));
        params.setGid(gid);
        asyncRequest(params,MultiControlLinkBean.class, responseListener);
    }

    /**
     * This uses version 3.0 of the list API. The group id is sent twice, as the "gid" post field
     * and through setGid, with sourceType fixed to "multiControlGroup".
     */
    public void getSwitchMultidevList(long groupId, Business.ResultListener<ArrayList<MultiControlDevInfoBean>> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.dev.list", "3.0");
        params.setSessionRequire(true);
        params.putPostData("gid",groupId);
        params.putPostData("sourceType", "multiControlGroup");
        params.setGid(groupId);
        asyncArrayList(params,MultiControlDevInfoBean.class, responseListener);
    }

    /**
     * bindList is sent as-is as "groupExpr", so the caller must already have serialized the
     * binding expression.
     */
    public void saveMutilControlSwitch(long gid, String bindList, Business.ResultListener<MultiControlBean> responseListener) {
        TuyaApiParams params = new ApiParams("tuya.m.linkage.multi.control.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupExpr",bindList);
        params.setGid(gid);
        asyncRequest(params,MultiControlBean.class, responseListener);
    }
}
