// Stand-in for the BLE SDK's weather cloud requests: the weather of a city, or of the home that holds a
// device, answered (as JSON text) by the cloud stand-in through Business (see StandInWeather.kt).
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class BleWeatherBusiness extends Business {

    public static final String API_LOCATION_WEATHER = "tuya.m.ble.weather.location";
    public static final String API_HOME_WEATHER = "tuya.m.ble.weather.home";

    public void getLocationWeather(String devId, String cityCode, ResultListener<String> listener) {
        asyncRequest(params(API_LOCATION_WEATHER, devId, cityCode), String.class, listener);
    }

    public void getHomeWeather(String devId, String cityCode, ResultListener<String> listener) {
        asyncRequest(params(API_HOME_WEATHER, devId, cityCode), String.class, listener);
    }

    private static TuyaApiParams params(String api, String devId, String cityCode) {
        TuyaApiParams params = new TuyaApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("cityCode", cityCode);
        params.setSessionRequire(true);
        return params;
    }
}
