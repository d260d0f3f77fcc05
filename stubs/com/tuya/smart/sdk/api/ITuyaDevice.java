// Stand-in for the cloud Home SDK's device API (not served); answered by CloudStandIn's device records.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    /** Sends a JSON object of DP id to value; the device's DPs change and its listeners hear of it. */
    void publishDps(String dps, IResultCallback callback);
    void registerDevListener(IDevListener listener);
    void removeDevice(IResultCallback callback);

    // OTA part, scene service library
    void unRegisterDevListener();

    void requestWifiSignal(WifiSignalListener listener);
}
