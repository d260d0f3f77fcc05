// Stand-in for the SDK's geofence operations interface (not served); Huawei and Google operations implement it.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

public interface ITuyaGeoFenceOperate {
    /** type 1: on entering, 2: on leaving; loiteringDelay in ms. */
    void addGeoFence(int type, int loiteringDelay, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener listener);

    void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener);

    void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener);

    void addAllGeoFence(ArrayList<TuyaGeoFence> geoFences);
}
