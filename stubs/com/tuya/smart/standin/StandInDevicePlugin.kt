// Stand-in for the cloud SDK's device plug-in (not served), handed out by the component registry stand-in:
// devices are CloudStandIn's cameras and the scene stand-in's gateway, sub-devices and mesh lamps.
package com.tuya.smart.standin

import android.content.Context
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.device.IDeviceModel
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaDeviceListManager
import com.tuya.smart.sdk.bean.DeviceBean

@TuyaComponentsService(ITuyaDevicePlugin::class)
class StandInDevicePlugin : ITuyaDevicePlugin {

    // ---- scene service library ----

    override fun getDevModel(context: Context?, devId: String?): IDeviceModel = StandInDeviceModel(devId)

    override fun getTuyaSmartDeviceInstance(): ITuyaDeviceListManager = StandInDeviceListManager

    override fun newDeviceInstance(devId: String?): ITuyaDevice = PluginDevice(devId)
}

/** The local device cache and the device MQTT pushes. */
object StandInDeviceListManager : ITuyaDeviceListManager {
    override fun getDev(devId: String?): DeviceBean? = StandInScenes.device(devId)

    override fun <T> registerDeviceMqttListener(cls: Class<T>, listener: IDeviceMqttProtocolListener<T>) =
        StandInScenes.addMqttListener(cls, listener)

    override fun <T> unRegisterDeviceMqttListener(cls: Class<T>, listener: IDeviceMqttProtocolListener<T>) =
        StandInScenes.removeMqttListener(cls, listener)
}

/** A device handle of the plug-in: DPs and listeners of a camera or of a scene stand-in device. */
class PluginDevice(private val devId: String?) : ITuyaDevice {
    private val camera = StandInDevice(devId)

    override fun publishDps(dps: String?, callback: IResultCallback?) {
        if (CloudStandIn.device(devId) != null) return camera.publishDps(dps, callback)
        val error = StandInScenes.commandError(StandInScenes.device(devId))
        CloudStandIn.post { if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second) }
        if (error == null) StandInScenes.publish(devId!!, dps ?: "{}")
    }

    override fun registerDevListener(listener: IDevListener?) {
        if (listener == null || devId == null) return
        if (CloudStandIn.device(devId) != null) camera.registerDevListener(listener) else StandInScenes.addDevListener(devId, listener)
        synchronized(registered) { registered.getOrPut(devId) { mutableListOf() } += listener }
    }

    /** Drops every listener registered through the plug-in for this device. */
    override fun unRegisterDevListener() {
        val drop = synchronized(registered) { registered.remove(devId).orEmpty() }
        drop.forEach { CloudStandIn.removeListener(it); StandInScenes.removeDevListener(it) }
    }

    override fun removeDevice(callback: IResultCallback?) = camera.removeDevice(callback)

    companion object {
        private val registered = mutableMapOf<String?, MutableList<IDevListener>>()
    }
}

/** The per-device model: a gateway's local and MQTT scene runs and Zigbee bindings, scene DPs to a device. */
class StandInDeviceModel(private val devId: String?) : IDeviceModel {

    private fun answer(callback: IResultCallback?, work: () -> Unit) {
        val error = try { work(); null } catch (f: StandInApis.Failure) { f.code to (f.message ?: "") }
        CloudStandIn.post { if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second) }
    }

    private fun gateway(local: Boolean) = StandInScenes.device(devId).also {
        StandInScenes.commandError(it)?.let { e -> StandInScenes.fail(e.first, e.second) }
        if (local && !it!!.isLocalOnline) StandInScenes.fail("DEVICE_LOCAL_OFFLINE", "网关不在局域网内")
    }!!

    override fun addZigBeeScene(cids: List<String>, gid: String, sid: String, callback: IResultCallback?) =
        answer(callback) { StandInScenes.bindZigbeeScene(gateway(false).devId, cids, gid, sid, true) }

    override fun removeZigBeeScene(cids: List<String>, gid: String, sid: String, callback: IResultCallback?) =
        answer(callback) { StandInScenes.bindZigbeeScene(gateway(false).devId, cids, gid, sid, false) }

    override fun sendScene(dps: String?, callback: IResultCallback?) =
        answer(callback) { StandInScenes.publish(gateway(false).devId, dps ?: "{}") }

    override fun localSceneExecute(gid: String, sid: String, callback: IResultCallback?) = answer(callback) {
        val gw = gateway(true)
        val binding = StandInScenes.gatewayScenes.firstOrNull { it.gwId == gw.devId && it.gid == gid && it.sid == sid }
            ?: StandInScenes.fail("SCENE_NOT_EXIST", "网关场景不存在")
        StandInScenes.run(StandInScenes.scene(binding.sceneId), false, binding.cids)
    }

    override fun localSceneExecuteNew(sceneId: String, callback: IResultCallback?) =
        answer(callback) { gateway(true); StandInScenes.run(StandInScenes.scene(sceneId), false) }

    override fun sceneExecuteMqtt(sceneId: String, callback: IResultCallback?) =
        answer(callback) { gateway(false); StandInScenes.run(StandInScenes.scene(sceneId), false) }
}
