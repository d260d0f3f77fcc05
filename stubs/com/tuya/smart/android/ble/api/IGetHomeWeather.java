// Stand-in for the BLE SDK's app-side weather provider for a device's home (set on WeatherAbility).
package com.tuya.smart.android.ble.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface IGetHomeWeather {
    void getHomeWeather(String devId, String cityCode, ITuyaResultCallback<WatchWeatherBean> callback);
}
