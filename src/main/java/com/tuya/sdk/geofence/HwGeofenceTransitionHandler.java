package com.tuya.sdk.geofence;

import com.huawei.hms.location.Geofence;
import com.tuya.smart.android.common.utils.L;

/**
 * Handles each triggered HMS geofence: logs its transition type (1: entered, 2: left) and its id (the
 * geoFenceId it was added with).
 */
public class HwGeofenceTransitionHandler {
    public static final String TAG = "HwGeofenceTransitionHandler";

    /**
     * One shared handler for the whole process, made when the class loads.
     */
    private static final HwGeofenceTransitionHandler INSTANCE = new HwGeofenceTransitionHandler();

    public static HwGeofenceTransitionHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs. The geofence must not be null, because its id is read.
     */
    public void handleTransition(int transitionType, Geofence geofence) {
        L.d(TAG, "geofence " + geofence.getUniqueId() + " transition " + transitionType);
    }
}
