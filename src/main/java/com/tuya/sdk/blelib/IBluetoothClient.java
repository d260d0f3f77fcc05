// The BLE library's client interface: registration of system Bluetooth listeners.
package com.tuya.sdk.blelib;

import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener;

public interface IBluetoothClient {
    /**
     * Listeners can only be added; this interface offers no way to remove them.
     */
    void registerSystemConnectStateListener(BleSystemConnectStatusListener listener);

    void registerBluetoothStateListener(BluetoothStateListener listener);
}
