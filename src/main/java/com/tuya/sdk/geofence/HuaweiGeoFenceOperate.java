/*
 * Adds and removes circular geofences through the HMS Location Kit GeofenceService, from a lazily
 * created singleton built on the SDK's application. fence builds each Geofence with no expiry.
 * report logs failures of each Task and passes the outcome to the optional listener. All fences
 * are created with the same PendingIntent, which also lets removeAllGeoFence delete them together.
 */
package com.tuya.sdk.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.GeofenceService;
import com.tuya.sdk.geofence.huawei.HwGeoFenceReceiver;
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
 * Geofences kept by HMS Location Kit. Every fence reports through one PendingIntent to
 * HwGeoFenceReceiver; type 1 reports entering, any other type leaving.
 */
public class HuaweiGeoFenceOperate implements ITuyaGeoFenceOperate {
    public static final String TAG = "HuaweiGeoFenceOperate";
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile HuaweiGeoFenceOperate instance;

    private final GeofenceService geofenceService;
    private final PendingIntent pendingIntent;

    private HuaweiGeoFenceOperate(Context context) {
        geofenceService = new GeofenceService(context);
        // An explicit intent to HwGeoFenceReceiver, with request code 0 and FLAG_UPDATE_CURRENT,
        // gives the same PendingIntent each time. FLAG_MUTABLE lets the service fill in the event.
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, HwGeoFenceReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static HuaweiGeoFenceOperate getInstance() {
        if (instance == null) {
            synchronized (HuaweiGeoFenceOperate.class) {
                if (instance == null) instance = new HuaweiGeoFenceOperate(TuyaBaseSdk.getApplication());
            }
        }
        return instance;
    }

    /**
     * The id set with setUniqueId is the one removeGeoFence later deletes by. Callers treat an
     * IllegalArgumentException from building as a rejected fence.
     */
    private static Geofence fence(String id, double lat, double lng, int radius, int type, int loiteringDelay) {
        return new Geofence.Builder()
                .setUniqueId(id)
                .setRoundArea(lat, lng, radius)
                .setValidContinueTime(Geofence.GEOFENCE_NEVER_EXPIRE)
                .setConversions(type == 1 ? Geofence.ENTER_GEOFENCE_CONVERSION : Geofence.EXIT_GEOFENCE_CONVERSION)
                .setDwellDelayTime(loiteringDelay)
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
        GeofenceRequest request;
        try {
            // The request is built inside try, so a rejected fence reaches the listener's onFail
            // instead of throwing to the caller.
            request = new GeofenceRequest.Builder().createGeofence(fence(locationInfo.getGeoFenceId(),
                    locationInfo.getLat(), locationInfo.getLng(), locationInfo.getGeoFenceRadius(), type,
                    loiteringDelay)).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) listener.onFail(e);
            return;
        }
        report(geofenceService.createGeofenceList(request, pendingIntent), listener);
    }

    @Override
    public void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener) {
        report(geofenceService.deleteGeofenceList(Collections.singletonList(geoFenceId)), listener);
    }

    @Override
    public void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener) {
        // Deleting by the shared PendingIntent removes every fence created with it.
        report(geofenceService.deleteGeofenceList(pendingIntent), listener);
    }

    @Override
    public void addAllGeoFence(ArrayList<TuyaGeoFence> geoFences) {
        // Null or empty input makes no call at all.
        if (geoFences == null || geoFences.isEmpty()) return;
        List<Geofence> list = new ArrayList<>();
        // Each fence is built with a dwell delay of 0. A rejected fence is logged and skipped, so
        // the others still go out in one request.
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
            report(geofenceService.createGeofenceList(new GeofenceRequest.Builder().createGeofenceList(list).build(),
                    pendingIntent), null);
        }
    }
}
