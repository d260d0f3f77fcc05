// Stand-in for the cloud SDK's geofence (cloud side) API (not served).
package com.tuya.smart.sdk.api;

public interface ITuyaGeoFence {
    // scene service library (GeofenceUtil)
    void batchRegisterGeoFenceFromRemote(OnTuyaGeoFencesListener listener);
}
