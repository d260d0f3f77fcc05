package com.tuya.sdk.geofence.huawei;

public final class R {
    public static final class string {
        public static final int app_name = com.tuya.smart.geofence.R.string.app_name;
    }
}
