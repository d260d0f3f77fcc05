// Stand-in for the SDK's geofence bean as the cloud keeps it (not served).
package com.tuya.smart.sdk.bean;

public class TuyaGeoFence {
    private String geoFenceId;
    private double lat;
    private double lng;
    private int radius;
    /** 1: on entering, 2: on leaving. */
    private int type;

    public String getGeoFenceId() { return geoFenceId; }
    public void setGeoFenceId(String geoFenceId) { this.geoFenceId = geoFenceId; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
