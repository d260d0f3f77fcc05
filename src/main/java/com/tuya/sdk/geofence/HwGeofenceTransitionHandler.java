package com.tuya.sdk.geofence;

import com.huawei.hms.location.Geofence;
import com.tuya.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each triggered HMS geofence on to the transition listeners with its transition type
 * (1: entered, 2: left) and its id (the geoFenceId it was added with).
 */
public class HwGeofenceTransitionHandler {
    public static final String TAG = "HwGeofenceTransitionHandler";

    public interface TransitionListener {
        void onTransition(int transitionType, String geoFenceId);
    }

    private static final HwGeofenceTransitionHandler INSTANCE = new HwGeofenceTransitionHandler();

    private final List<TransitionListener> listeners = new CopyOnWriteArrayList<>();

    public static HwGeofenceTransitionHandler getInstance() {
        return INSTANCE;
    }

    public void addTransitionListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public void removeTransitionListener(TransitionListener listener) {
        listeners.remove(listener);
    }

    public void handleTransition(int transitionType, Geofence geofence) {
        L.d(TAG, "geofence " + geofence.getUniqueId() + " transition " + transitionType);
        for (TransitionListener listener : listeners) {
            listener.onTransition(transitionType, geofence.getUniqueId());
        }
    }
}
