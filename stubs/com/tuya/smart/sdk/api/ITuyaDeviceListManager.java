// Stand-in for the device plug-in's device-list manager (not served): schemas, product panel-info cache,
// biz-prop cache, local loads, the MQTT (server) and LAN (hardware) services, the device cache and MQTT pushes.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.Map;

public interface ITuyaDeviceListManager {
    // home data
    Map<String, SchemaBean> getSchema(String devId);
    ITuyaDeviceBizPropBeanListManager getTuyaDeviceBizPropBeanListManager();
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId);
    /** A null productId stores the bean under its own product id. */
    void putDeviceProductPanelInfoBean(String productId, ProductPanelInfoBean bean);
    void clearAllDeviceProductPanelInfo();
    void getAllProductRefListFromLocal();
    void getAllStandardProductConfigsFromLocal();

    // ---- session (MQTT and LAN services) ----
    void startServerService();
    void startHardwareService();
    void onDestroy();

    // scene service library
    DeviceBean getDev(String devId);
    <T> void registerDeviceMqttListener(Class<T> cls, IDeviceMqttProtocolListener<T> listener);
    <T> void unRegisterDeviceMqttListener(Class<T> cls, IDeviceMqttProtocolListener<T> listener);
}
