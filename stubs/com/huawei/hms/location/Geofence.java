// Stand-in for HMS Location Kit's geofence (not on Maven Central): a circle, its conversions and its id.
package com.huawei.hms.location;

public class Geofence {
    public static final int ENTER_GEOFENCE_CONVERSION = 1;
    public static final int EXIT_GEOFENCE_CONVERSION = 2;
    public static final long GEOFENCE_NEVER_EXPIRE = -1L;

    final String uniqueId;
    final double latitude;
    final double longitude;
    final float radius;
    final int conversions;

    private Geofence(Builder b) {
        uniqueId = b.uniqueId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        conversions = b.conversions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static final class Builder {
        private String uniqueId;
        private double latitude;
        private double longitude;
        private float radius;
        private int conversions;

        public Builder setUniqueId(String uniqueId) { this.uniqueId = uniqueId; return this; }
        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.latitude = latitude; this.longitude = longitude; this.radius = radius; return this;
        }
        /** Kept for the call; fences here never expire. */
        public Builder setValidContinueTime(long durationMillis) { return this; }
        public Builder setConversions(int conversions) { this.conversions = conversions; return this; }
        /** Kept for the call; dwelling is not reported here. */
        public Builder setDwellDelayTime(int delayMillis) { return this; }

        public Geofence build() {
            if (uniqueId == null || radius <= 0 || conversions == 0) {
                throw new IllegalArgumentException("geofence needs an id, a radius and conversions");
            }
            return new Geofence(this);
        }
    }
}
