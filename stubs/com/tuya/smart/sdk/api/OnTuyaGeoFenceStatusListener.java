// Stand-in for the cloud SDK's geofence operation listener (not served).
package com.tuya.smart.sdk.api;

public interface OnTuyaGeoFenceStatusListener {
    void onSuccess();
    void onFail(Exception exception);
}
