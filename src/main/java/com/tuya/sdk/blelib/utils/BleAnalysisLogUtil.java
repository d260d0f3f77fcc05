package com.tuya.sdk.blelib.utils;

import android.util.Log;

/**
 * Analytics events of the Bluetooth library; they are only recorded in the log, under TAG.
 */
public class BleAnalysisLogUtil {

    public static final String TAG = "tyble_analysis";

    public static final String EVENT_CHECK_CONNECT_STATUS = "check_connect_status";

    /**
     * @param equal whether the system and the local record agree on a device's connect status
     */
    public static void checkConnectStatusEvent(boolean equal) {
        // Info level, for example "check_connect_status equal=true". Nothing else records the
        // event.
        Log.i(TAG, EVENT_CHECK_CONNECT_STATUS + " equal=" + equal);
    }
}
