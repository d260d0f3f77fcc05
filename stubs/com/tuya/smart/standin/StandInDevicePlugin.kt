// Stand-in for the SDK's device plug-in (not rebuilt): hands out the device stand-ins over CloudStandIn.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.sdk.api.ITuyaDeviceListManager

@TuyaComponentsService(ITuyaDevicePlugin::class)
class StandInDevicePlugin : ITuyaDevicePlugin {
    // ---- part 22: session (MQTT and LAN services) ----
    override fun getTuyaSmartDeviceInstance(): ITuyaDeviceListManager = StandInDeviceListManager
}
