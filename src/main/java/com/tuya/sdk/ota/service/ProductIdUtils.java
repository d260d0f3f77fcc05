package com.tuya.sdk.ota.service;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The product id of a cached device, "" when the device is unknown.
 */
public class ProductIdUtils {
    public static String getProductId(String devId) {
        DeviceBean bean = DeviceCache.getDeviceBean(devId);
        // Never null: an unknown device and a missing product id both give "".
        return bean == null || bean.getProductId() == null ? "" : bean.getProductId();
    }
}
