// Stand-in for the SDK's device plug-in interface (the device module is not rebuilt): implemented by
// com.tuya.smart.standin.StandInDevicePlugin over the cloud stand-in. Parts add the members they call.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;

public interface ITuyaDevicePlugin {
    // OTA part (issue 21)
    IDevListCacheManager getDevListCacheManager();

    IMqttChannel getMqttChannelInstance();

    ITuyaDevice newDeviceInstance(String devId);

    // ---- part 22: session (MQTT and LAN services) ----
    ITuyaDeviceListManager getTuyaSmartDeviceInstance();
}
