// Stand-in for HMS Location Kit's geofence request (not on Maven Central).
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofenceRequest {
    final List<Geofence> geofences;

    private GeofenceRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder createGeofence(Geofence geofence) { geofences.add(geofence); return this; }
        public Builder createGeofenceList(List<Geofence> list) { geofences.addAll(list); return this; }
        public GeofenceRequest build() { return new GeofenceRequest(new ArrayList<>(geofences)); }
    }
}
