// Stand-in for the SDK's geofence operation callback (not served).
package com.tuya.smart.sdk.api;

public interface OnTuyaGeoFenceStatusListener {
    void onFail(Exception exception);

    void onSuccess();
}
