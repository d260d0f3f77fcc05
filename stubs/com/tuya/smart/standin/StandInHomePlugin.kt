// Stand-in for the SDK's home plug-in (the home module's host is not served): its data manager is the Home SDK
// stand-in's (StandInHomeManager); registered in com.tuya.sdk.core.PluginManager.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.interior.api.ITuyaHomePlugin

@TuyaComponentsService(ITuyaHomePlugin::class)
class StandInHomePlugin : ITuyaHomePlugin {
    // home data (issue 20)
    override fun getDataInstance(): ITuyaHomeDataManager = StandInHomeManager
}
