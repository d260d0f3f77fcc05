// Stand-in for the BLE SDK's weather bean sent to watches: the cloud's weather reply parsed by fastjson.
package com.tuya.smart.android.ble.api;

public class WatchWeatherBean {
    public String city;
    public String condition;
    public int temp;
    public int humidity;

    @Override
    public String toString() {
        return "WatchWeatherBean{city=" + city + ", condition=" + condition + ", temp=" + temp + ", humidity=" + humidity + "}";
    }
}
