// Stand-in for Google Play services' geofencing request (not on Maven Central).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder addGeofences(List<Geofence> list) { geofences.addAll(list); return this; }
        /**
         * Builds even when no fence was added, unlike Play services, which throws
         * IllegalArgumentException for an empty request.
         */
        public GeofencingRequest build() { return new GeofencingRequest(new ArrayList<>(geofences)); }
    }
}
