// Stand-in for the SDK's BLE plug-in (the BLE module and radio are not rebuilt), handed out by the
// component registry (PluginManager) for ITuyaBlePlugin.
package com.tuya.smart.standin

import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaBlePlugin

@TuyaComponentsService(ITuyaBlePlugin::class)
class StandInBlePlugin : ITuyaBlePlugin {
    // OTA part
    override fun getTuyaBleManager(): ITuyaBleManager = StandInBleManager
}
