/*
 * Turns home cloud answers into local state. The save methods write the detail and secondary
 * answers as JSON strings into a private SharedPreferences file, keyed by home id. The parse
 * methods turn the detail's device responses into DeviceBeans, store them with the group relation
 * in TuyaHomeRelationCacheManager, and post the outcome to the callback on the main thread. Biz
 * props reach TuyaHomePatchCacheManager both from a saved secondary answer and from
 * getDeviceBizPropList's own request.
 */
package com.tuya.sdk.home.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.cache.TuyaHomePatchCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Saves the cloud's home data locally and turns it into the home, device and relation caches.
 * Answers go to the main thread.
 */
public class HomeCacheModel {

    private static final String PREFS = "tuya_home_cache";

    private final SharedPreferences mPrefs;
    private final HomeListBusiness mBusiness = new HomeListBusiness();
    /**
     * Main-looper handler, so the parse callbacks run on the main thread whichever thread did the
     * parsing.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public HomeCacheModel(Application application) {
        mPrefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveHomeDataToLocalCompat(long homeId, TuyaListDataBean listDataBean, TuyaSecondaryListDataBean secondaryBean) {
        // The key carries the home id, so home 42 is stored under "home_detail_42". apply() writes
        // to disk asynchronously.
        mPrefs.edit().putString("home_detail_" + homeId, JSON.toJSONString(listDataBean)).apply();
        saveSecondaryHomeData(homeId, secondaryBean);
    }

    /**
     * Keeps the secondary detail and puts its biz props into the patch cache; nothing happens when the
     * secondary request failed.
     */
    public void saveSecondaryHomeData(long homeId, TuyaSecondaryListDataBean secondaryBean) {
        if (secondaryBean == null) return;
        // Shares the preferences file with the detail answer and differs only by its
        // "home_secondary_" prefix.
        mPrefs.edit().putString("home_secondary_" + homeId, JSON.toJSONString(secondaryBean)).apply();
        TuyaHomePatchCacheManager.getInstance().putDeviceBizPropList(homeId, secondaryBean.getDeviceBizPropList());
    }

    public void parseHomeDataCompat(TuyaListDataBean listDataBean, TuyaSecondaryListDataBean secondaryBean,
                                    TuyaGetHomeListComposeCallback<HomeBean> callback) {
        // The relation cache is filled before the HomeBean is posted. The secondary answer is not
        // read here, so the group relation comes only from listDataBean.
        List<DeviceBean> devices = cacheRelation(listDataBean);
        HomeBean homeBean = new HomeBean();
        homeBean.setHomeId(listDataBean.getHomeId());
        homeBean.setName(listDataBean.getName());
        homeBean.setDeviceList(devices);
        if (callback != null) mMainHandler.post(() -> callback.onSuccess(homeBean));
    }

    public void parseDeviceListData(TuyaListDataBean listDataBean, TuyaSecondaryListDataBean secondaryBean,
                                    TuyaGetHomeListComposeCallback<Boolean> callback) {
        // The secondary answer's relation replaces the detail's before caching. Without a
        // secondary answer, the detail's own relation is used; if that is null, putHome leaves the
        // home's cached groups untouched.
        if (secondaryBean != null) {
            listDataBean.setRelation(secondaryBean.getRelation());
        }
        cacheRelation(listDataBean);
        if (callback != null) mMainHandler.post(() -> callback.onSuccess(true));
    }

    /**
     * Fetches the home's biz props from the cloud and keeps them in the patch cache.
     */
    public void getDeviceBizPropList(long homeId, ITuyaResultCallback<List<DeviceBizPropBean>> callback) {
        // Unlike the parse methods, this callback is not posted through mMainHandler; it runs
        // wherever Business delivers its listener.
        mBusiness.getDeviceBizPropList(homeId, new Business.ResultListener<ArrayList<DeviceBizPropBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DeviceBizPropBean> data, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DeviceBizPropBean> data, String apiName) {
                // The patch cache is updated before the callback, so code run from onSuccess
                // already finds the new props.
                TuyaHomePatchCacheManager.getInstance().putDeviceBizPropList(homeId, data);
                if (callback != null) callback.onSuccess(data);
            }
        });
    }

    public void onDestroy() {
        mBusiness.onDestroy();
    }

    private static List<DeviceBean> cacheRelation(TuyaListDataBean listDataBean) {
        List<DeviceBean> devices = new ArrayList<>();
        // Builds a new DeviceBean per response carrying only id, name, icon, online flag and dps.
        // The dps map is copied into a ConcurrentHashMap, or an empty one when the response has
        // none.
        for (DeviceRespBean resp : listDataBean.getDeviceRespBeen()) {
            DeviceBean bean = new DeviceBean();
            bean.setDevId(resp.getDevId());
            bean.setName(resp.getName());
            bean.setIconUrl(resp.getIconUrl());
            bean.setIsOnline(resp.getIsOnline());
            bean.setDps(resp.getDps() == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(resp.getDps()));
            devices.add(bean);
        }
        // The relation is passed as the groups, so a null relation replaces the home's devices but
        // keeps its cached groups.
        TuyaHomeRelationCacheManager.getInstance().putHome(listDataBean.getHomeId(), devices, listDataBean.getRelation());
        return devices;
    }
}
