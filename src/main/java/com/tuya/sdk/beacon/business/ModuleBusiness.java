/*
 * Singleton facade over the device plugin. Each method looks up ITuyaDevicePlugin from
 * PluginManager on every call and forwards to it, to its device-list manager, its device instance
 * or its server instance. No state is kept between calls. When the lookup returns null, the
 * getters return null, isServiceConnect returns false and removeDevice reports an error through
 * the callback, so callers must handle a null result.
 */
package com.tuya.sdk.beacon.business;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public enum ModuleBusiness {
    INSTANCE;

    public IDevModel getDevModel(String devId) {
        // The plugin is looked up here on each call, never stored in a field.
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            // Passes the SDK's application object along with the device id.
            return service.getDevModel(TuyaBaseSdk.getApplication(), devId);
        } else {
            return null;
        }

    }

    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            // Forwards to the plugin's device-list manager; whatever it returns for an unknown id
            // is returned unchanged.
            return service.getDevListCacheManager().getDev(devId);
        } else {
            return null;
        }
    }

    public List<DeviceBean> getDeviceBeanList() {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            return service.getDevListCacheManager().getDevList();
        } else {
            return null;
        }

    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            return service.getDevListCacheManager().getDevRespBean(devId);
        } else {
            return null;
        }
    }

    public List<DeviceRespBean> getDeviceRespBeanList() {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            return service.getDevListCacheManager().getDevRespBeanList();
        } else {
            return null;
        }
    }

    public Map<String, SchemaBean> getSchema(String devId) {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            return service.getTuyaSmartDeviceInstance().getSchema(devId);
        } else {
            return null;
        }
    }

    public boolean isServiceConnect() {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            // False covers two cases: a missing plugin and a server that reports no connection.
            return service.getServerInstance().isServerConnect();
        } else {
            return false;
        }
    }

    public ITuyaDevice newWiFiDeviceIntance(String devId) {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            return service.newWiFiDeviceInstance(devId);
        } else {
            return null;
        }
    }

    public void removeDevice(String devId, IResultCallback callback) {
        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if (null != service) {
            // A new device instance is made for this call only, and removal goes through it; the
            // callback receives the outcome from that instance.
            ITuyaDevice iTuyaDevice = service.newWiFiDeviceInstance(devId);
            iTuyaDevice.removeDevice(callback);
        } else {
            // Without the plugin the callback gets the fixed code "error" and message "something
            // wrong" instead of a null result.
            callback.onError("error", "something wrong");
        }
    }

}
