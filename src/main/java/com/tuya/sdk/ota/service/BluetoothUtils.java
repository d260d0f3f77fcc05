package com.tuya.sdk.ota.service;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's Bluetooth state.
 */
public class BluetoothUtils {
    /** True when the phone has Bluetooth and it is switched on. */
    @SuppressWarnings("deprecation")
    public static boolean isBluetoothAvailable() {
        // Null on a phone without Bluetooth. getDefaultAdapter is deprecated in newer Android,
        // hence the suppression.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
