// Stand-in for the SDK's BLE plug-in interface (the BLE module is not rebuilt): implemented by
// com.tuya.smart.standin.StandInBlePlugin. Parts add the members they call.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleManager;

public interface ITuyaBlePlugin {
    // OTA part
    ITuyaBleManager getTuyaBleManager();
}
