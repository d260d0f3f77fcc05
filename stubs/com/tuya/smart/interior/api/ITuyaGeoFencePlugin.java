// Stand-in for the cloud SDK's geofence (cloud side) plug-in interface (not served).
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFence;

public interface ITuyaGeoFencePlugin {
    // scene service library (GeofenceUtil)
    ITuyaGeoFence getGeoFenceInstance();
}
