// Stand-in for the SDK's device plug-in interface (not served); implemented by
// com.tuya.smart.standin.StandInDevicePlugin over the cloud stand-in.
package com.tuya.smart.interior.api;

import android.content.Context;

import com.tuya.smart.interior.device.IDeviceModel;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaDevicePlugin {
    // home data, scene service library
    IDeviceModel getDevModel(Context context, String devId);
    IDevListCacheManager getDevListCacheManager();
    ITuyaDeviceListManager getTuyaSmartDeviceInstance();
    ITuyaServerInstance getServerInstance();
    ITuyaDevice newWiFiDeviceInstance(String devId);
    ITuyaGroup newGroupInstance(long groupId);

    // OTA part
    IMqttChannel getMqttChannelInstance();

    ITuyaDevice newDeviceInstance(String devId);
}
