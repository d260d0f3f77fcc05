// Stand-in for the SDK's listener of a device's Wi-Fi signal value (dBm, as text).
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
