// Stand-in for the cloud SDK's home plug-in (handed out by the component registry; not served): home data from
// CloudStandIn through the Home SDK stand-ins.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.interior.api.ITuyaHomePlugin

@TuyaComponentsService(ITuyaHomePlugin::class)
class StandInHomePlugin : ITuyaHomePlugin {
    // auto-testing tool
    override fun getDataInstance(): ITuyaHomeDataManager = StandInHomeManager

    override fun newHomeInstance(homeId: Long): ITuyaHome = StandInHome(homeId)
}
