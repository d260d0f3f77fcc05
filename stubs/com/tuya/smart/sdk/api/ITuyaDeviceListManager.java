// Stand-in for the cloud SDK's device list manager (not served): the local device cache and the device MQTT pushes.
package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDeviceListManager {
    // scene service library
    DeviceBean getDev(String devId);
    <T> void registerDeviceMqttListener(Class<T> cls, IDeviceMqttProtocolListener<T> listener);
    <T> void unRegisterDeviceMqttListener(Class<T> cls, IDeviceMqttProtocolListener<T> listener);
}
