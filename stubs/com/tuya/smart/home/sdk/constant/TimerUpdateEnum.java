// Stand-in for the cloud Home SDK's timer status actions (not served).
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN, CLOSE, DELETE
}
