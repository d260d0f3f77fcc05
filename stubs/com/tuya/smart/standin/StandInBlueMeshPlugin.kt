// Stand-in for the cloud SDK's BLE/SIG mesh plug-in (not served), handed out by the component registry
// stand-in: the mesh devices of the scene stand-in, addressed by mesh id and node id.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshDevice

@TuyaComponentsService(ITuyaBlueMeshPlugin::class)
class StandInBlueMeshPlugin : ITuyaBlueMeshPlugin {

    // ---- scene service library ----

    override fun newBlueMeshDeviceInstance(meshId: String?): ITuyaBlueMeshDevice = Mesh(meshId)

    override fun newSigMeshDeviceInstance(meshId: String?): ITuyaBlueMeshDevice = Mesh(meshId)

    private class Mesh(private val meshId: String?) : ITuyaBlueMeshDevice {
        private fun send(targets: List<com.tuya.smart.sdk.bean.DeviceBean>, dps: String?, callback: IResultCallback?) {
            val online = targets.filter { it.isOnline == true }
            online.forEach { StandInScenes.publish(it.devId, dps ?: "{}") }
            CloudStandIn.post {
                if (online.isNotEmpty()) callback?.onSuccess()
                else callback?.onError(if (targets.isEmpty()) "DEVICE_NOT_EXIST" else "DEVICE_OFFLINE", "mesh 设备不可达")
            }
        }

        override fun publishDps(nodeId: String?, pcc: String?, dps: String?, callback: IResultCallback?) =
            send(StandInScenes.meshDevices(meshId).filter { it.nodeId == nodeId }, dps, callback)

        /** A mesh group: the mesh's devices of that category. */
        override fun multicastDps(localId: String?, category: String?, dps: String?, callback: IResultCallback?) =
            send(StandInScenes.meshDevices(meshId).filter { StandInScenes.category(it.devId) == category }, dps, callback)

        override fun registerMeshDevListener(listener: IMeshDevListener?) {
            if (listener == null || meshId == null) return
            StandInScenes.addMeshListener(meshId, listener)
            synchronized(registered) { registered.getOrPut(meshId) { mutableListOf() } += listener }
        }

        override fun unRegisterMeshDevListener() {
            synchronized(registered) { registered.remove(meshId).orEmpty() }.forEach { StandInScenes.removeMeshListener(it) }
        }
    }

    private companion object {
        val registered = mutableMapOf<String?, MutableList<IMeshDevListener>>()
    }
}
