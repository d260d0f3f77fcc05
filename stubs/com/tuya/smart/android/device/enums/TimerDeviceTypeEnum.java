// Stand-in for the cloud Home SDK's timer owner type (not served).
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
