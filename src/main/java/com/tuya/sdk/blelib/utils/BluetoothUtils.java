package com.tuya.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The system's Bluetooth state, read through BluetoothManager with the context given by setContext.
 */
public class BluetoothUtils {

    private static Context sContext;

    public static void setContext(Context context) {
        // Stored as the application context, so an activity passed in is not kept alive.
        sContext = context.getApplicationContext();
    }

    public static BluetoothManager getBluetoothManager() {
        // Null until setContext has been called. The methods below treat that the same as having
        // no Bluetooth.
        return sContext == null ? null : (BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = getBluetoothManager();
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Devices the system holds a GATT link to; empty without Bluetooth.
     */
    public static List<BluetoothDevice> getConnectedBluetoothLeDevices() {
        BluetoothManager manager = getBluetoothManager();
        if (manager == null) {
            return Collections.emptyList();
        }
        // Lists only devices with a GATT link, which may be empty.
        return manager.getConnectedDevices(BluetoothProfile.GATT);
    }

    /**
     * The system's GATT connect state of a device (BluetoothProfile.STATE_*); -1 when it can't be read.
     */
    public static int getConnectStatus(String mac) {
        BluetoothManager manager = getBluetoothManager();
        BluetoothAdapter adapter = getBluetoothAdapter();
        // checkBluetoothAddress accepts only upper-case "AA:BB:CC:DD:EE:FF". A lower-case or
        // malformed mac returns -1 instead of reaching getRemoteDevice, which would throw.
        if (manager == null || adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return -1;
        }
        return manager.getConnectionState(adapter.getRemoteDevice(mac), BluetoothProfile.GATT);
    }
}
