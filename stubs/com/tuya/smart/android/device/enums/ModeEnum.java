// Stand-in for the cloud SDK's DP access modes (not served).
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    RO("ro"), WR("rw"), WO("wr");

    public final String type;

    ModeEnum(String type) { this.type = type; }
}
