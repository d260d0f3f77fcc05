// Stand-in for the BLE SDK's app-side filter of DP data that must be processed locally (set on TuyaSecurityManager).
package com.tuya.smart.android.ble.api;

public interface OnDataLocalProcessingListener {
    String filterLocalProcessingData(String devId, String dps);

    boolean isBigDataLocalProcess(String dpsTime);
}
