// Stand-in for HMS Location Kit's geofence service (not on Maven Central): hands the fences to the phone's location
// stand-in (StandInLocation), which fires them through the PendingIntent.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.tuya.smart.standin.StandInLocation;

import java.util.ArrayList;
import java.util.List;

public class GeofenceService {
    public GeofenceService(Context context) {
    }

    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        if (request.geofences.isEmpty()) {
            return Task.failure(new IllegalArgumentException("no geofence in the request"));
        }
        List<StandInLocation.Fence> fences = new ArrayList<>();
        for (Geofence g : request.geofences) {
            fences.add(new StandInLocation.Fence(g.uniqueId, g.latitude, g.longitude, g.radius, g.conversions,
                    pendingIntent, g));
        }
        StandInLocation.INSTANCE.add(fences);
        return Task.success(null);
    }

    public Task<Void> deleteGeofenceList(List<String> geofenceIds) {
        StandInLocation.INSTANCE.remove(geofenceIds);
        return Task.success(null);
    }

    public Task<Void> deleteGeofenceList(PendingIntent pendingIntent) {
        StandInLocation.INSTANCE.removeAll(pendingIntent);
        return Task.success(null);
    }
}
