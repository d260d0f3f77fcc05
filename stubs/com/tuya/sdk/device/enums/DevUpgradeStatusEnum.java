// Stand-in for the SDK's firmware upgrade status: running, done, failed, or waiting for the user to
// confirm a warned upgrade.
package com.tuya.sdk.device.enums;

public enum DevUpgradeStatusEnum { UPGRADING, SUCCESS, FAILURE, WAITING_CONFIRM }
