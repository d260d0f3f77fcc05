// Stand-in for the SDK's device plug-in interface (not served); StandInDevicePlugin answers it.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaDeviceListManager;

public interface ITuyaDevicePlugin {
    // ---- part 22: session (MQTT and LAN services) ----
    ITuyaDeviceListManager getTuyaSmartDeviceInstance();
}
