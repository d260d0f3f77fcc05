/*
 * Looks up one device bean by id in the device plug-in's device-list cache, and gives null when no
 * ITuyaDevicePlugin service is registered.
 */
package com.tuya.sdk.ota.service;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The device plug-in's cached device beans.
 */
public class DeviceCache {
    public static DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }
}
