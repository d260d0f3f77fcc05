/*
 * Adds and removes circular geofences through Play services' GeofencingClient, from a lazily
 * created singleton built on the SDK's application. Each add builds its Geofence objects with
 * fence. Every operation's Task goes to report, which logs failures and passes the outcome to the
 * optional listener. Fences never expire. All of them share the same PendingIntent, so
 * removeAllGeoFence can drop them in one call.
 */
package com.tuya.sdk.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.GeofencingClient;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Geofences kept by Google Play services. Every fence reports through one PendingIntent, a
 * broadcast of ACTION_GEOFENCE_EVENT to this app; type 1 reports entering, any other type leaving.
 */
public class GoogleGeoFenceOperate implements ITuyaGeoFenceOperate {
    public static final String TAG = "GoogleGeoFenceOperate";
    public static final String ACTION_GEOFENCE_EVENT = "com.tuya.sdk.geofence.ACTION_GEOFENCE_EVENT";
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GoogleGeoFenceOperate instance;

    private final GeofencingClient geofencingClient;
    private final PendingIntent pendingIntent;

    private GoogleGeoFenceOperate(Context context) {
        geofencingClient = LocationServices.getGeofencingClient(context);
        // With request code 0 and FLAG_UPDATE_CURRENT, the same intent is reused each time.
        // setPackage keeps the broadcast inside this app. FLAG_MUTABLE lets Play services add the
        // event details to it.
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_GEOFENCE_EVENT).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static GoogleGeoFenceOperate getInstance() {
        if (instance == null) {
            synchronized (GoogleGeoFenceOperate.class) {
                if (instance == null) instance = new GoogleGeoFenceOperate(TuyaBaseSdk.getApplication());
            }
        }
        return instance;
    }

    /**
     * The radius is passed as Geofence.Builder takes it, in metres. Callers treat an
     * IllegalArgumentException from building as a rejected fence.
     */
    private static Geofence fence(String id, double lat, double lng, int radius, int type, int loiteringDelay) {
        return new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(lat, lng, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(type == 1 ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
                .setLoiteringDelay(loiteringDelay)
                .build();
    }

    /**
     * Attaches both outcomes to the task. With a null listener, failures are still logged under
     * TAG.
     */
    private static void report(Task<Void> task, OnTuyaGeoFenceStatusListener listener) {
        task.addOnSuccessListener(result -> {
            if (listener != null) listener.onSuccess();
        }).addOnFailureListener(e -> {
            L.e(TAG, "geofence operation failed: " + e.getMessage());
            if (listener != null) listener.onFail(e);
        });
    }

    @Override
    public void addGeoFence(int type, int loiteringDelay, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener listener) {
        GeofencingRequest request;
        try {
            // The request is built inside try, so a rejected fence reaches the listener's onFail
            // instead of throwing to the caller.
            request = new GeofencingRequest.Builder().addGeofences(Collections.singletonList(fence(locationInfo.getGeoFenceId(),
                    locationInfo.getLat(), locationInfo.getLng(), locationInfo.getGeoFenceRadius(), type,
                    loiteringDelay))).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onFail(e);
            return;
        }
        report(geofencingClient.addGeofences(request, pendingIntent), listener);
    }

    @Override
    public void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener) {
        // Removes by the request id that addGeoFence set from getGeoFenceId.
        report(geofencingClient.removeGeofences(Collections.singletonList(geoFenceId)), listener);
    }

    @Override
    public void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener) {
        // Removing by the shared PendingIntent clears every fence added through it, whatever its
        // id.
        report(geofencingClient.removeGeofences(pendingIntent), listener);
    }

    @Override
    public void addAllGeoFence(ArrayList<TuyaGeoFence> geoFences) {
        // Null or empty input makes no call at all.
        if (geoFences == null || geoFences.isEmpty()) return;
        List<Geofence> list = new ArrayList<>();
        // Each fence is built with a loitering delay of 0. A rejected fence is logged and skipped,
        // so the others still go out in one request.
        for (TuyaGeoFence g : geoFences) {
            try {
                list.add(fence(g.getGeoFenceId(), g.getLat(), g.getLng(), g.getRadius(), g.getType(), 0));
            } catch (IllegalArgumentException e) {
                L.e(TAG, "geofence " + g.getGeoFenceId() + " skipped: " + e.getMessage());
            }
        }
        // No request is sent when every fence was rejected. The outcome is only logged, because no
        // listener is passed.
        if (!list.isEmpty()) {
            report(geofencingClient.addGeofences(new GeofencingRequest.Builder().addGeofences(list).build(),
                    pendingIntent), null);
        }
    }
}
