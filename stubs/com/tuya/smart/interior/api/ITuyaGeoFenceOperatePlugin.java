// Stand-in for the SDK's geofence operations plug-in interface (not served); the tree's
// com.tuya.sdk.geofence.TuyaGeoFenceOperatePlugin implements it.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public interface ITuyaGeoFenceOperatePlugin {
    ITuyaGeoFenceOperate getGeoFenceOperateInstance();
}
