// Stand-in for Google Play services' geofencing client (not on Maven Central): hands the fences to the phone's
// location stand-in (StandInLocation), which fires them through the PendingIntent; fails without Play services.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.tuya.smart.standin.StandInLocation;

import java.util.ArrayList;
import java.util.List;

public class GeofencingClient {
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    private Exception unavailable() {
        // Checks only that the Play services package is installed, and reports a missing package
        // as an IllegalStateException, where Play services fails the task with its own
        // ApiException.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                ? null : new IllegalStateException("Google Play services is missing");
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        Exception missing = unavailable();
        if (missing != null) return Task.failure(missing);
        List<StandInLocation.Fence> fences = new ArrayList<>();
        for (Geofence g : request.geofences) {
            fences.add(new StandInLocation.Fence(g.requestId, g.latitude, g.longitude, g.radius, g.transitionTypes,
                    pendingIntent, g));
        }
        StandInLocation.INSTANCE.add(fences);
        return Task.success(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        Exception missing = unavailable();
        if (missing != null) return Task.failure(missing);
        StandInLocation.INSTANCE.remove(requestIds);
        return Task.success(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        Exception missing = unavailable();
        if (missing != null) return Task.failure(missing);
        StandInLocation.INSTANCE.removeAll(pendingIntent);
        return Task.success(null);
    }
}
