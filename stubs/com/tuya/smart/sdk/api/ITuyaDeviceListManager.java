// Stand-in for the SDK's device-list manager (not served); StandInDevicePlugin hands out the stand-in.
package com.tuya.smart.sdk.api;

public interface ITuyaDeviceListManager {
    // ---- part 22: session (MQTT and LAN services) ----
    void startServerService();
    void startHardwareService();
    void onDestroy();
}
