// Stand-in for the cloud SDK's device MQTT protocol listener (not served).
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T bean);
}
