// Stand-in for the cloud Home SDK's publish-mode enum (not served): how a command reaches the device.
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal, TYDevicePublishModeInternet, TYDevicePublishModeAuto
}
