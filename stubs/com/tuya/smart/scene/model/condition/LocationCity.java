// Stand-in for the scene SDK's city bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.condition;

public class LocationCity {
    private long cityId;
    private String city;
    private String countryCode;
    private double lon;
    private double lat;

    public long getCityId() { return cityId; }
    public void setCityId(long cityId) { this.cityId = cityId; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
}
