// Stand-in for the cloud SDK's group plug-in (not served), handed out by the component registry stand-in:
// the groups of the scene stand-in.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.sdk.api.IGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.api.ITuyaGroupCache
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

@TuyaComponentsService(ITuyaGroupPlugin::class)
class StandInGroupPlugin : ITuyaGroupPlugin {

    // ---- scene service library ----

    override fun getGroupCacheInstance(): ITuyaGroupCache = object : ITuyaGroupCache {
        override fun getGroupBean(groupId: Long): GroupBean? = StandInScenes.group(groupId)
        override fun getDeviceBeanList(groupId: Long): List<DeviceBean>? = StandInScenes.groupDevices(groupId)
    }

    /** Publishing and listeners act on the scene stand-in's groups; the rest is the home stand-in's group. */
    override fun newGroupInstance(groupId: Long): ITuyaGroup = object : ITuyaGroup by StandInGroup(groupId) {
        override fun publishDps(dps: String?, callback: IResultCallback?) {
            val error = StandInScenes.publishGroup(groupId, dps ?: "{}")
            CloudStandIn.post { if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second) }
        }

        override fun registerGroupListener(listener: IGroupListener?) {
            if (listener == null) return
            StandInScenes.addGroupListener(groupId, listener)
            synchronized(registered) { registered.getOrPut(groupId) { mutableListOf() } += listener }
        }

        override fun unRegisterGroupListener() {
            synchronized(registered) { registered.remove(groupId).orEmpty() }.forEach { StandInScenes.removeGroupListener(it) }
        }
    }

    private companion object {
        val registered = mutableMapOf<Long, MutableList<IGroupListener>>()
    }
}
