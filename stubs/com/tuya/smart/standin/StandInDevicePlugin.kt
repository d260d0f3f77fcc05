// Stand-in for the SDK's device plug-in (the device module is not served): hands out devices, groups and the
// device caches over the cloud stand-in (CloudStandIn); registered in com.tuya.sdk.core.PluginManager.
package com.tuya.smart.standin

import android.content.Context
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.device.IDeviceModel
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.WifiSignalListener
import com.tuya.smart.interior.api.IDevListCacheManager
import com.tuya.smart.interior.api.IMqttChannel
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaServerInstance
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaDeviceListManager
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.sdk.api.ITuyaDeviceBizPropBeanListManager
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductPanelInfoBean
import java.util.concurrent.ConcurrentHashMap

@TuyaComponentsService(ITuyaDevicePlugin::class)
class StandInDevicePlugin : ITuyaDevicePlugin {
    // home data
    override fun getDevModel(context: Context?, devId: String?): IDeviceModel = StandInDeviceModel(devId)

    override fun getDevListCacheManager(): IDevListCacheManager = StandInDevListCache

    override fun getTuyaSmartDeviceInstance(): ITuyaDeviceListManager = StandInDeviceListManager

    override fun getServerInstance(): ITuyaServerInstance = StandInServer

    override fun newWiFiDeviceInstance(devId: String?): ITuyaDevice = StandInDevice(devId)

    override fun newGroupInstance(groupId: Long): ITuyaGroup = StandInGroup(groupId)

    // OTA part
    override fun getMqttChannelInstance(): IMqttChannel = StandInMqttChannel

    override fun newDeviceInstance(devId: String?): ITuyaDevice = PluginDevice(devId)
}

// ---- home data: the device caches that the home part reads ----

object StandInDevListCache : IDevListCacheManager {
    // home data
    override fun getDev(devId: String?): DeviceBean? = CloudStandIn.device(devId)?.bean

    override fun getDevList(): List<DeviceBean> = synchronized(CloudStandIn) {
        CloudStandIn.session?.homes.orEmpty().flatMap { it.devIds }.mapNotNull { CloudStandIn.device(it)?.bean }
    }

    override fun getDevRespBean(devId: String?): DeviceRespBean? = synchronized(CloudStandIn) {
        CloudStandIn.device(devId)?.bean?.let { StandInHomeData.resp(it) }
    }

    override fun getDevRespBeanList(): List<DeviceRespBean> = synchronized(CloudStandIn) { getDevList().map { StandInHomeData.resp(it) } }
}

/** The message server is reachable while an account is logged in. */
object StandInServer : ITuyaServerInstance {
    override fun isServerConnect() = CloudStandIn.session != null
}

object StandInDeviceListManager : ITuyaDeviceListManager {
    // home data
    private val panelInfos = ConcurrentHashMap<String, ProductPanelInfoBean>()

    fun reset() {
        panelInfos.clear()
        StandInBizPropCache.reset()
    }

    /** Each DP's type follows its value: bool, value (numbers) or string; all are read-write. */
    override fun getSchema(devId: String?): Map<String, SchemaBean>? = CloudStandIn.device(devId)?.bean?.dps?.mapValues { (id, v) ->
        SchemaBean().apply {
            this.id = id; mode = "rw"
            schemaType = when (v) { is Boolean -> "bool"; is Number -> "value"; else -> "string" }
        }
    }

    override fun getTuyaDeviceBizPropBeanListManager(): ITuyaDeviceBizPropBeanListManager = StandInBizPropCache

    override fun getDeviceProductPanelInfoBean(productId: String?): ProductPanelInfoBean? = productId?.let { panelInfos[it] }

    override fun putDeviceProductPanelInfoBean(productId: String?, bean: ProductPanelInfoBean?) {
        val key = productId ?: bean?.productId ?: return
        panelInfos[key] = bean ?: return
    }

    override fun clearAllDeviceProductPanelInfo() = panelInfos.clear()

    /** The stand-in keeps no product refs; there is nothing to load. */
    override fun getAllProductRefListFromLocal() {}

    /** The stand-in keeps no standard product configs; there is nothing to load. */
    override fun getAllStandardProductConfigsFromLocal() {}

    // ---- session (MQTT and LAN services) ----
    override fun startServerService() = StandInSession.connectMqtt()
    override fun startHardwareService() = StandInSession.startLan()
    override fun onDestroy() = StandInSession.stopServices()

    // ---- scene service library: the local device cache and the device MQTT pushes ----
    override fun getDev(devId: String?): DeviceBean? = StandInScenes.device(devId)

    override fun <T> registerDeviceMqttListener(cls: Class<T>, listener: IDeviceMqttProtocolListener<T>) =
        StandInScenes.addMqttListener(cls, listener)

    override fun <T> unRegisterDeviceMqttListener(cls: Class<T>, listener: IDeviceMqttProtocolListener<T>) =
        StandInScenes.removeMqttListener(cls, listener)
}

/** In-memory biz props over a local store (a second map here). */
object StandInBizPropCache : ITuyaDeviceBizPropBeanListManager {
    private val memory = ConcurrentHashMap<String, DeviceBizPropBean>()
    private val local = ConcurrentHashMap<String, DeviceBizPropBean>()

    fun reset() {
        memory.clear()
        local.clear()
    }

    override fun clearByDevId(devId: String?) { devId?.let { memory.remove(it) } }

    override fun getDeviceBizPropBean(devId: String?): DeviceBizPropBean? = devId?.let { memory[it] }

    override fun getDeviceBizPropBeanListFromLocal(): List<DeviceBizPropBean> {
        local.forEach { (id, bean) -> memory[id] = copyOf(bean) }
        return local.values.map { copyOf(it) }
    }

    override fun putDeviceBizPropList(beans: List<DeviceBizPropBean>?) {
        beans.orEmpty().filter { it.devId != null }.forEach { memory[it.devId] = it; local[it.devId] = copyOf(it) }
    }

    override fun remove(devId: String?) {
        devId?.let { memory.remove(it); local.remove(it) }
    }

    override fun remove(devIds: List<String>?) = devIds.orEmpty().forEach { remove(it) }

    override fun update(devId: String?, bean: DeviceBizPropBean?) {
        if (devId == null || bean == null) return
        memory[devId] = bean
        local[devId] = copyOf(bean)
    }

    override fun clear() = memory.clear()

    private fun copyOf(bean: DeviceBizPropBean) = DeviceBizPropBean().apply { devId = bean.devId; otaUpgradeStatus = bean.otaUpgradeStatus }
}

// ---- scene service library ----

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

    override fun requestWifiSignal(listener: WifiSignalListener?) = camera.requestWifiSignal(listener)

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
