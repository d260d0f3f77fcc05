// Stand-in for the BLE SDK's app-side weather provider for a location (set on WeatherAbility).
package com.tuya.smart.android.ble.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface IGetLocationWeather {
    void getLocationWeather(String devId, String cityCode, ITuyaResultCallback<WatchWeatherBean> callback);
}
