// Stand-in for the cloud SDK's device plug-in interface (not served); com.tuya.smart.standin.StandInDevicePlugin
// implements it over the cloud stand-in's devices.
package com.tuya.smart.interior.api;

import android.content.Context;

import com.tuya.smart.interior.device.IDeviceModel;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;

public interface ITuyaDevicePlugin {
    // scene service library
    IDeviceModel getDevModel(Context context, String devId);
    ITuyaDeviceListManager getTuyaSmartDeviceInstance();
    ITuyaDevice newDeviceInstance(String devId);
}
