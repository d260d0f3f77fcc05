// Stand-in for the cloud SDK's geofence-operate API (not served); implemented by the tree's Huawei/Google operate classes.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

public interface ITuyaGeoFenceOperate {
    // scene service library (GeofenceUtil)
    void addGeoFence(int geoFenceType, int loiteringDelay, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener listener);
    void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener);
    void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener);
    void addAllGeoFence(ArrayList<TuyaGeoFence> geoFences);
}
