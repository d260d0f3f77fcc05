// Stand-in for the SDK's BLE manager (the BLE radio and devices are not rebuilt): answered by
// com.tuya.smart.standin.StandInBleManager over the cloud stand-in's BLE devices.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;

public interface ITuyaBleManager {
    // OTA part
    boolean isBleLocalOnline(String devId);

    void connectBleDevice(List<BleConnectBuilder> builders);

    void startBleOta(String uuid, int mode, String version, String path, OnBleUpgradeListener listener);
}
