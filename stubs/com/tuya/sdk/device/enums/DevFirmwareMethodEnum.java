// Stand-in for the SDK's firmware upgrade channel: over BLE or over Wi-Fi.
package com.tuya.sdk.device.enums;

public enum DevFirmwareMethodEnum { OTA_METHOD_BLE, OTA_METHOD_WIFI }
