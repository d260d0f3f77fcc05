// Stand-in for Google Play services' geofence (not on Maven Central): a circle, its transitions and its id.
package com.google.android.gms.location;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    /**
     * The fields are package-private and the class has no getter, whereas the Play services
     * geofence reports its id through getRequestId().
     */
    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int transitionTypes;

    private Geofence(Builder b) {
        requestId = b.requestId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        transitionTypes = b.transitionTypes;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude; this.longitude = longitude; this.radius = radius; return this;
        }
        /** Kept for the call; fences here never expire. */
        public Builder setExpirationDuration(long durationMillis) { return this; }
        public Builder setTransitionTypes(int transitionTypes) { this.transitionTypes = transitionTypes; return this; }
        /** Kept for the call; dwelling is not reported here. */
        public Builder setLoiteringDelay(int delayMillis) { return this; }

        public Geofence build() {
            if (requestId == null || radius <= 0 || transitionTypes == 0) {
                throw new IllegalArgumentException("geofence needs a request id, a radius and transition types");
            }
            return new Geofence(this);
        }
    }
}
