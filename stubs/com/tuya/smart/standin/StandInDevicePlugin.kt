// Stand-in for the SDK's device plug-in (the device module, its cache and MQTT are not rebuilt): devices of
// the cloud stand-in, handed out by the component registry (PluginManager) for ITuyaDevicePlugin.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.IDevListCacheManager
import com.tuya.smart.interior.api.IMqttChannel
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaDeviceListManager
import com.tuya.smart.sdk.bean.DeviceBean

@TuyaComponentsService(ITuyaDevicePlugin::class)
class StandInDevicePlugin : ITuyaDevicePlugin {
    // OTA part (issue 21)
    override fun getDevListCacheManager(): IDevListCacheManager = object : IDevListCacheManager {
        override fun getDev(devId: String?): DeviceBean? = CloudStandIn.device(devId)?.bean
    }

    override fun getMqttChannelInstance(): IMqttChannel = StandInMqttChannel

    override fun newDeviceInstance(devId: String?): ITuyaDevice = StandInDevice(devId)

    // ---- part 22: session (MQTT and LAN services) ----
    override fun getTuyaSmartDeviceInstance(): ITuyaDeviceListManager = StandInDeviceListManager
}
