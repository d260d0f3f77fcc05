// The home module's cloud requests (home detail, device list, secondary detail, product panel info, device
// biz props): each is one request to the cloud through Business.
package com.tuya.sdk.home.business;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeListBusiness extends Business {
    public static final String API_HOME_DETAIL = "tuya.m.home.detail";
    public static final String API_HOME_DEVICES = "tuya.m.home.device.list";
    public static final String API_HOME_SECONDARY = "tuya.m.home.secondary.detail";
    public static final String API_PANEL_INFO = "tuya.m.product.panel.info.batch";
    public static final String API_BIZ_PROPS = "tuya.m.device.biz.prop.list";

    /**
     * Sends the home-detail API with the home id as gid, and the answer is parsed into a
     * TuyaListDataBean. reFreshHomeDeviceList builds the same request shape under the device-list
     * API name.
     */
    public void getHomeDetail(long homeId, TuyaGetHomeListCallback<TuyaListDataBean> callback) {
        asyncRequest(home(API_HOME_DETAIL, homeId), TuyaListDataBean.class, listener(callback));
    }

    public void reFreshHomeDeviceList(long homeId, TuyaGetHomeListCallback<TuyaListDataBean> callback) {
        asyncRequest(home(API_HOME_DEVICES, homeId), TuyaListDataBean.class, listener(callback));
    }

    /**
     * Same shape as the home-detail request, but the answer is parsed into the separate
     * TuyaSecondaryListDataBean type.
     */
    public void getSecondaryHomeDetail(long homeId, TuyaGetHomeListCallback<TuyaSecondaryListDataBean> callback) {
        asyncRequest(home(API_HOME_SECONDARY, homeId), TuyaSecondaryListDataBean.class, listener(callback));
    }

    /**
     * Unlike the home requests, this one carries no gid. The product ids go as one comma-joined
     * post field, so ["a","b"] is sent as "a,b" and an empty list as "". The answer is parsed as a
     * list.
     */
    public void getPanelInfoBeanBatch(List<String> productIds, ResultListener<ArrayList<ProductPanelInfoBean>> listener) {
        TuyaApiParams params = new TuyaApiParams(API_PANEL_INFO, "1.0");
        params.setSessionRequire(true);
        params.putPostData("productIds", String.join(",", productIds));
        asyncArrayList(params, ProductPanelInfoBean.class, listener);
    }

    public void getDeviceBizPropList(long homeId, ResultListener<ArrayList<DeviceBizPropBean>> listener) {
        asyncArrayList(home(API_BIZ_PROPS, homeId), DeviceBizPropBean.class, listener);
    }

    /**
     * Builds the params shared by the home requests: the API name, version "1.0", a required
     * session, and the home id as gid.
     */
    private static TuyaApiParams home(String api, long homeId) {
        TuyaApiParams params = new TuyaApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        return params;
    }

    /**
     * Adapts a Business listener to the home callback. Success passes on only the parsed data, and
     * failure passes on only the response's error code and message. With a null callback both do
     * nothing, so callers may pass null to fire and forget.
     */
    private static <T> ResultListener<T> listener(TuyaGetHomeListCallback<T> callback) {
        return new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T data, String apiName) {
                if (callback != null) callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T data, String apiName) {
                if (callback != null) callback.onSuccess(data);
            }
        };
    }
}
