/*
 * Singleton that fetches weather for a device, either from a provider registered from outside or,
 * when none is set, from BleWeatherBusiness over the network. Both fetch methods first drop
 * requests with an empty devId or a null callback, logging and returning without calling back.
 * Providers live in public fields shared by all callers, so setting one redirects every later
 * request of that kind, and setting null restores the network path. Network responses are parsed
 * from JSON into WatchWeatherBean, and server or parse failures reach the callback as onError.
 */
package com.tuya.sdk.ble.core.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.bluetooth.BleWeatherBusiness;
import com.tuya.smart.android.ble.api.IGetHomeWeather;
import com.tuya.smart.android.ble.api.IGetLocationWeather;
import com.tuya.smart.android.ble.api.WatchWeatherBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public enum WeatherAbility {
    INSTANCE;

    public static final String TAG = "WeatherAbility";

    /**
     * Null until set; while non-null, getWeatherByHome hands requests to it and skips the network.
     */
    public IGetHomeWeather iGetHomeWeather;
    /**
     * Null until set; while non-null, getCurrentLocationWeathers hands requests to it and skips
     * the network.
     */
    public IGetLocationWeather iGetLocationWeather;

    /**
     * 提供给外部接口
     */
    public void setHomeWeather(IGetHomeWeather iGetHomeWeather) {
        // Replaces any earlier provider; null switches back to the built-in request.
        this.iGetHomeWeather = iGetHomeWeather;
    }

    /**
     * 提供给外部接口
     */
    public void setLocationWeather(IGetLocationWeather iGetLocationWeather) {
        this.iGetLocationWeather = iGetLocationWeather;
    }

    /**
     * 获取天气
     *
     * @param devId    devId
     * @param cityCode cityCode
     * @param callback callback
     */
    public void getCurrentLocationWeathers(String devId, String cityCode, final ITuyaResultCallback<WatchWeatherBean> callback) {
        // An empty devId drops the request with only a log entry; the caller's callback is never
        // invoked.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "[getWeatherByLocation] the devId is empty");
            return;
        }

        // Checked before any request is made, since every path below reports through the callback.
        if (callback == null) {
            L.e(TAG, "[getWeatherByLocation] callback is null");
            return;
        }

        if (iGetLocationWeather != null) {
            //如果有设置回调的话，获取天气只会回调到业务层自行实现
            L.i(TAG, "[getCurrentLocationWeathers] get weather from Business layer");
            // The provider receives the caller's callback directly; nothing here logs or parses
            // its results.
            iGetLocationWeather.getLocationWeather(devId, cityCode, callback);
        } else {
            // A fresh BleWeatherBusiness is created for each request.
            BleWeatherBusiness weatherBusiness = new BleWeatherBusiness();
            weatherBusiness.getLocationWeather(devId, cityCode, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String bizResult, String api) {
                    L.e(TAG, "[getCurrentLocationWeathers] getCurrentLocationWeathers error, api:" + api + ",ErrorMsg:" + businessResponse.getErrorMsg());
                    // The server's error code and message are passed through unchanged.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String bizResult, String api) {
                    L.d(TAG, "[getCurrentLocationWeathers] bizResult:" + bizResult);
                    // A parse failure, including a null bean from empty JSON (toString then
                    // throws), is logged and reported as an error.
                    try {
                        WatchWeatherBean weatherBean = JSON.parseObject(bizResult, WatchWeatherBean.class);
                        L.i(TAG, "[getCurrentLocationWeathers] weatherBean:" + weatherBean.toString());
                        callback.onSuccess(weatherBean);
                    } catch (Exception e) {
                        L.e(TAG, "[getCurrentLocationWeathers] weatherBean error:");
                        e.printStackTrace();
                        // Parse errors use the fixed code "-1", with the exception text in the
                        // message.
                        callback.onError("-1", "weatherBean error: " + e);
                    }
                }
            });

        }
    }

    /**
     * 根据家庭获取天气
     *
     * @param devId    devId
     * @param cityCode cityCode
     * @param callback callback
     */
    public void getWeatherByHome(String devId, String cityCode, final ITuyaResultCallback<WatchWeatherBean> callback) {
        // Same guards as getCurrentLocationWeathers: an empty devId or a null callback ends the
        // call with a log entry and no callback.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "[getWeatherByHome] the devId is empty");
            return;
        }

        if (callback == null) {
            L.e(TAG, "[getWeatherByHome] callback is null");
            return;
        }

        if (iGetHomeWeather != null) {
            //如果有设置回调的话，获取天气只会回调到业务层自行实现
            L.i(TAG, "[getWeatherByHome] get weather from Business layer");
            // The provider gets devId, cityCode and the caller's callback as they are.
            iGetHomeWeather.getHomeWeather(devId, cityCode, callback);
        } else {
            BleWeatherBusiness weatherBusiness = new BleWeatherBusiness();
            // Same flow as the location request, but asks BleWeatherBusiness for the weather of
            // the home.
            weatherBusiness.getHomeWeather(devId, cityCode, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String bizResult, String api) {
                    L.e(TAG, "[getWeatherByHome] getActivatorLocationWeathers error, api:" + api + ",ErrorMsg:" + businessResponse.getErrorMsg());
                    // Server failures pass through with their own code and message.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String bizResult, String api) {
                    L.d(TAG, "[getWeatherByHome] bizResult:" + bizResult);
                    // As above, a bad or empty response is reported as an error.
                    try {
                        WatchWeatherBean weatherBean = JSON.parseObject(bizResult, WatchWeatherBean.class);
                        L.i(TAG, "[getWeatherByHome] weatherBean:" + weatherBean.toString());
                        callback.onSuccess(weatherBean);
                    } catch (Exception e) {
                        L.e(TAG, "[getWeatherByHome] weatherBean error:");
                        e.printStackTrace();
                        // As with the location request, parse errors use code "-1" with the
                        // exception text.
                        callback.onError("-1", "weatherBean error: " + e);
                    }
                }
            });
        }
    }

}
