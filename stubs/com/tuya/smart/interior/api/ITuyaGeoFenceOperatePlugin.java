// Stand-in for the cloud SDK's geofence-operate plug-in interface (not served); the registry hands out the
// tree's com.tuya.sdk.geofence.TuyaGeoFenceOperatePlugin.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public interface ITuyaGeoFenceOperatePlugin {
    // scene service library (GeofenceUtil)
    ITuyaGeoFenceOperate getGeoFenceOperateInstance();
}
