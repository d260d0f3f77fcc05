// Stand-in for the device plug-in's MQTT channel to devices and gateways (type unnamed in the callers).
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public interface IMqttChannel {
    // OTA part
    void sendDeviceMqttMessage(String devId, HashMap<String, Object> data, int mode, IResultCallback callback);
}
