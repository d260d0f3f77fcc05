package com.tuya.sdk.blelib.utils;

import android.util.Log;

/**
 * Log of the Bluetooth library, under one tag.
 */
public class BluetoothLog {

    public static final String TAG = "tyble_blelib";

    /**
     * All library messages share TAG, so one logcat filter shows them.
     */
    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
