// Stand-in for the SDK's device plug-in (the device module is not served): hands out devices, groups and the
// device caches over the cloud stand-in (CloudStandIn); registered in com.tuya.sdk.core.PluginManager.
package com.tuya.smart.standin

import android.app.Application
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.home.sdk.api.IDevModel
import com.tuya.smart.interior.api.ITuyaDevListCacheManager
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaServerInstance
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaDeviceListManager
import com.tuya.smart.sdk.api.ITuyaGroup

@TuyaComponentsService(ITuyaDevicePlugin::class)
class StandInDevicePlugin : ITuyaDevicePlugin {
    // home data (issue 20)
    override fun getDevModel(application: Application?, devId: String?): IDevModel? =
        CloudStandIn.device(devId)?.let { object : IDevModel {} }

    override fun getDevListCacheManager(): ITuyaDevListCacheManager = StandInHomeData.StandInDevListCache

    override fun getTuyaSmartDeviceInstance(): ITuyaDeviceListManager = StandInHomeData.StandInDeviceListManager

    override fun getServerInstance(): ITuyaServerInstance = StandInHomeData.StandInServer

    override fun newWiFiDeviceInstance(devId: String?): ITuyaDevice = StandInDevice(devId)

    override fun newGroupInstance(groupId: Long): ITuyaGroup = StandInGroup(groupId)
}
