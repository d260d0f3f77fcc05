// Stand-in for the SDK's upgrade mode: OTA (the device is told to upgrade) or PID (the cloud starts it).
package com.tuya.sdk.device.enums;

public enum UpgradeModeEnum { OTA, PID }
