// Stand-in for the device plug-in's link to the cloud's message server (MQTT, not rebuilt; type unnamed at the callers).
package com.tuya.smart.interior.api;

public interface ITuyaServerInstance {
    boolean isServerConnect();
}
