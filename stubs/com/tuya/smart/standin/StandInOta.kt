// Stand-in for what the OTA part reaches but is not rebuilt: the cloud's OTA API (upgrade offers, signal
// support, PID upgrades), the devices' firmware with their upgrade runs, the Wi-Fi signal they report,
// the MQTT channel to gateways, and the BLE radio (StandInBleManager). It acts on the cloud stand-in's
// devices; their OTA fields and the offers ("otaUpgrades") come from stubs/tuya-standin.json. Offered
// packages are served by the firmware server stand-in (standin.update.UpdateServer, files/) at the address
// in the system property tuya.ota.url.
package com.tuya.smart.standin

import com.tuya.sdk.device.bean.RssiSupportBean
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.OnBleUpgradeListener
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.interior.api.IMqttChannel
import com.tuya.smart.sdk.api.IOtaListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.WifiSignalListener
import com.tuya.smart.sdk.bean.DeviceBean
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object StandInOta {
    /** System property: the firmware server's address, e.g. http://127.0.0.1:8089/. */
    const val URL_PROPERTY = "tuya.ota.url"
    private const val SIGNAL_MS = 300L
    private const val STEP_MS = 400L

    class OtaDevice(
        val bean: DeviceBean,
        val ble: Boolean,
        val bleInRange: Boolean,
        /** A BLE device held by its gateway (cloud online through it); the phone cannot connect then. */
        var gatewayLinked: Boolean,
        /** Firmware version by firmware type. */
        val firmware: MutableMap<Int, String>,
        /** The weakest signal the cloud allows; null when the device does not report its signal. */
        val threshold: Int?,
        /** The signal the device reports; null when it never answers. */
        val rssi: Int?,
    )

    class Offer(val devId: String, val type: Int, val version: String, val upgradeType: Int, val mode: UpgradeModeEnum,
                val file: String?)

    /** How long the devices take to report their signal; a slow device takes longer. */
    var signalMs = SIGNAL_MS
    private var devices = mapOf<String, OtaDevice>()
    private var offers = listOf<Offer>()
    private val otaListeners = mutableListOf<Pair<String, IOtaListener>>()

    /** Called by CloudStandIn.reset() with the data file and the fresh device beans. */
    @JvmStatic
    @Synchronized
    fun reset(root: JSONObject, beans: Map<String, DeviceBean>) {
        val devs = linkedMapOf<String, OtaDevice>()
        val list = root.getJSONArray("devices")
        for (i in 0 until list.length()) {
            val d = list.getJSONObject(i)
            val bean = beans[d.getString("devId")] ?: continue
            val ble = d.optBoolean("ble")
            bean.productId = d.optString("productId")
            bean.uuid = d.optString("uuid").ifEmpty { null }
            bean.parentDevId = d.optString("parentDevId").ifEmpty { null }
            bean.nodeId = d.optString("nodeId").ifEmpty { null }
            bean.isLocalOnline = d.optBoolean("localOnline")
            bean.isCloudOnline = bean.isOnline == true && (!ble || bean.parentDevId != null)
            val firmware = mutableMapOf<Int, String>()
            d.optJSONObject("firmware")?.let { f -> f.keys().forEach { firmware[it.toInt()] = f.getString(it) } }
            val signal = d.optJSONObject("signal")
            devs[bean.devId] = OtaDevice(bean, ble, d.optBoolean("bleInRange"), ble && bean.isCloudOnline, firmware,
                signal?.getInt("threshold"), signal?.takeIf { it.has("rssi") }?.getInt("rssi"))
        }
        devices = devs
        val ups = root.optJSONArray("otaUpgrades") ?: JSONArray()
        offers = (0 until ups.length()).map { i ->
            val o = ups.getJSONObject(i)
            Offer(o.getString("devId"), o.getInt("type"), o.getString("version"), o.getInt("upgradeType"),
                UpgradeModeEnum.valueOf(o.getString("mode")), o.optString("file").ifEmpty { null })
        }
        otaListeners.clear()
        signalMs = SIGNAL_MS
    }

    /** The device's firmware versions by type (what the device reports after its upgrades). */
    @Synchronized
    fun firmware(devId: String): Map<Int, String> = devices[devId]?.firmware?.toMap().orEmpty()

    // ---- the cloud's OTA API ----

    /**
     * The upgrades the cloud offers the logged-in account's device: firmware newer than the device's.
     * A BLE device's offers carry the package's address on the firmware server and its size.
     */
    @Synchronized
    fun upgradeInfos(devId: String): List<UpgradeInfoBean> {
        val device = devices[devId]?.takeIf { CloudStandIn.device(devId) != null } ?: return emptyList()
        val base = System.getProperty(URL_PROPERTY)
        return offers.filter { it.devId == devId && newer(it.version, device.firmware[it.type]) }.map { offer ->
            (if (device.ble) BLEUpgradeBean() else UpgradeInfoBean()).apply {
                type = offer.type
                upgradeType = offer.upgradeType
                upgradeMode = offer.mode
                upgradeStatus = 1
                version = offer.version
                if (offer.file != null) {
                    url = base?.let { it.trimEnd('/') + "/" + offer.file }
                    fileSize = StandInOta::class.java.getResourceAsStream("/standin/update/${offer.file}")
                        ?.use { it.readBytes().size.toLong() } ?: 0L
                }
            }
        }
    }

    @Synchronized
    fun rssiSupport(devId: String): RssiSupportBean {
        val device = known(devId)
        return RssiSupportBean().apply {
            isSupported = device.threshold != null
            value = device.threshold ?: 0
        }
    }

    /** 2 when the cloud starts the upgrade to version (offered in PID mode, device online), else 1. */
    @Synchronized
    fun requestPidUpgrade(devId: String, version: String): Int {
        val device = known(devId)
        val offer = offers.firstOrNull { it.devId == devId && it.version == version && it.mode == UpgradeModeEnum.PID }
        if (offer == null || !device.bean.isCloudOnline) return 1
        CloudStandIn.post(STEP_MS) { synchronized(this) { device.firmware[offer.type] = version } }
        return 2
    }

    private fun known(devId: String): OtaDevice {
        if (CloudStandIn.device(devId) == null) throw StandInApis.Failure("DEVICE_NOT_EXIST", "设备不存在")
        return devices[devId] ?: throw StandInApis.Failure("DEVICE_NOT_EXIST", "设备不存在")
    }

    // ---- Wi-Fi devices (over MQTT) ----

    fun requestWifiSignal(devId: String?, listener: WifiSignalListener?) {
        val device = synchronized(this) { devices[devId]?.takeIf { CloudStandIn.device(devId) != null } }
        when {
            device == null || !device.bean.isCloudOnline ->
                CloudStandIn.post { listener?.onError("DEVICE_OFFLINE", "设备离线") }
            device.rssi != null -> CloudStandIn.post(signalMs) { listener?.onSignalValueFind(device.rssi.toString()) }
            // A device without a signal report never answers.
        }
    }

    /** The device is told to upgrade type to the offered version: answer(null, null) when it takes it. */
    fun sendUpgradeCommand(devId: String, type: Int, answer: (String?, String?) -> Unit) {
        val (device, offer) = synchronized(this) {
            devices[devId]?.takeIf { CloudStandIn.device(devId) != null } to
                offers.firstOrNull { it.devId == devId && it.type == type && it.mode == UpgradeModeEnum.OTA }
        }
        val error = when {
            device == null -> "DEVICE_NOT_EXIST" to "设备不存在"
            !device.bean.isCloudOnline -> "DEVICE_OFFLINE" to "设备离线"
            offer == null || !newer(offer.version, device.firmware[type]) -> "NO_UPGRADE" to "没有可升级的固件"
            else -> null
        }
        CloudStandIn.post { answer(error?.first, error?.second) }
        if (error != null) return
        // The device downloads and flashes the package, reporting its progress over MQTT.
        val steps = listOf(0, 25, 50, 75, 100)
        steps.forEachIndexed { i, progress ->
            CloudStandIn.post(STEP_MS * (i + 1)) { otaListeners(devId).forEach { it.onProgress(type, progress) } }
        }
        CloudStandIn.post(STEP_MS * (steps.size + 1)) {
            synchronized(this) { device!!.firmware[type] = offer!!.version }
            otaListeners(devId).forEach { it.onSuccess(type) }
        }
    }

    @Synchronized
    fun addOtaListener(devId: String?, listener: IOtaListener) {
        if (devId != null) otaListeners += devId to listener
    }

    @Synchronized
    fun removeOtaListener(listener: IOtaListener) {
        otaListeners.removeAll { it.second === listener }
    }

    @Synchronized
    private fun otaListeners(devId: String) = otaListeners.filter { it.first == devId }.map { it.second }

    // ---- BLE devices behind a gateway: the gateway drops them on an MQTT message ----

    /** {code:100, data:{type:DISCONNECT, nodeId:"[...]"}}: the gateway lets its BLE nodes go. */
    fun sendDeviceMqttMessage(gwId: String?, data: Map<String, Any?>?, callback: IResultCallback?) {
        val error = synchronized(this) {
            val gateway = CloudStandIn.device(gwId)?.bean
            val body = data?.get("data") as? Map<*, *>
            when {
                gateway == null -> "DEVICE_NOT_EXIST" to "设备不存在"
                gateway.isOnline != true -> "DEVICE_OFFLINE" to "网关离线"
                data?.get("code") != 100 || body?.get("type") != "DISCONNECT" -> "PARAM_ILLEGAL" to "指令格式错误"
                else -> {
                    val nodes = JSONArray(body?.get("nodeId").toString()).let { a -> (0 until a.length()).map { a.getString(it) } }
                    devices.values.filter { it.bean.parentDevId == gwId && it.bean.nodeId in nodes && it.gatewayLinked }
                        .forEach { node ->
                            node.gatewayLinked = false
                            node.bean.isOnline = node.bean.isLocalOnline
                            node.bean.isCloudOnline = false
                            CloudStandIn.reportStatus(node.bean.devId, node.bean.isLocalOnline)
                        }
                    null
                }
            }
        }
        CloudStandIn.post { if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second) }
    }

    // ---- the BLE radio ----

    @Synchronized
    fun isBleLocalOnline(devId: String?) = devices[devId]?.bean?.isLocalOnline == true

    /** A BLE device in range and not held by its gateway comes online locally after a short scan. */
    fun connect(devId: String?) {
        val device = synchronized(this) { devices[devId] } ?: return
        if (!device.ble || !device.bleInRange) return
        CloudStandIn.post(STEP_MS * 2) {
            val changed = synchronized(this) {
                if (device.gatewayLinked || device.bean.isLocalOnline) return@synchronized false
                device.bean.isLocalOnline = true
                device.bean.isOnline = true
                true
            }
            if (changed) CloudStandIn.reportStatus(device.bean.devId, true)
        }
    }

    /**
     * The device takes the package at path over its local link: progress, then it restarts with the new
     * firmware (its local link drops). It refuses a version not newer than its own.
     */
    fun startBleOta(uuid: String?, mode: Int, version: String?, path: String?, listener: OnBleUpgradeListener?) {
        val type = when (mode) { 0 -> 1; 1 -> 9; else -> mode }
        val device = synchronized(this) { devices.values.firstOrNull { it.ble && it.bean.uuid == uuid } }
        val error = when {
            device == null -> "DEVICE_NOT_EXIST" to "设备不存在"
            !device.bean.isLocalOnline -> "DEVICE_NOT_CONNECTED" to "设备未连接"
            path == null || !File(path).isFile -> "FILE_NOT_FOUND" to "固件文件不存在"
            version == null || !newer(version, device.firmware[type]) -> "VERSION_NOT_NEWER" to "固件版本不高于设备当前版本"
            else -> null
        }
        if (error != null) {
            CloudStandIn.post { listener?.onFail(error.first, error.second) }
            return
        }
        val steps = listOf(0, 20, 40, 60, 80, 100)
        steps.forEachIndexed { i, progress -> CloudStandIn.post(STEP_MS * i) { listener?.onUpgrade(progress) } }
        CloudStandIn.post(STEP_MS * steps.size) {
            synchronized(this) {
                device!!.firmware[type] = version!!
                device.bean.isLocalOnline = false
                device.bean.isOnline = false
            }
            CloudStandIn.reportStatus(device!!.bean.devId, false)
            listener?.onSuccess()
        }
    }

    /** True when version a is newer than b (dotted numbers); anything is newer than no version. */
    private fun newer(a: String, b: String?): Boolean {
        if (b == null) return true
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c > 0
        }
        return false
    }
}

/** Stand-in for the SDK's BLE manager over the BLE devices of StandInOta. */
object StandInBleManager : ITuyaBleManager {
    override fun isBleLocalOnline(devId: String?) = StandInOta.isBleLocalOnline(devId)

    override fun connectBleDevice(builders: List<BleConnectBuilder>?) {
        builders.orEmpty().forEach { StandInOta.connect(it.devId) }
    }

    override fun startBleOta(uuid: String?, mode: Int, version: String?, path: String?, listener: OnBleUpgradeListener?) =
        StandInOta.startBleOta(uuid, mode, version, path, listener)
}

/** Stand-in for the device plug-in's MQTT channel: messages to gateways go to StandInOta. */
object StandInMqttChannel : IMqttChannel {
    override fun sendDeviceMqttMessage(devId: String?, data: HashMap<String, Any?>?, mode: Int, callback: IResultCallback?) =
        StandInOta.sendDeviceMqttMessage(devId, data, callback)
}
