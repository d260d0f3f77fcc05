// Stand-in for the cloud SDK's geofence list listener (not served).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

public interface OnTuyaGeoFencesListener {
    void onSuccess(ArrayList<TuyaGeoFence> geoFences);
    void onError(String error);
}
