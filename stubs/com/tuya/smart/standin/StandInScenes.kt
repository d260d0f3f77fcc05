// Stand-in for the scene cloud (not rebuilt) and for what stands behind the scene SDK's device, group and mesh
// plug-ins beside the cameras of CloudStandIn: a Zigbee gateway with its sub-devices, a BLE mesh lamp, device
// groups, the gateways' local scenes, MQTT pushes 401/205 and the analytics recorder. Scenes and automations
// per home, run logs, recommendations, condition items, cities, SMS/voice services and quotas, banners,
// styles and the count limit are held in memory, loaded from the "sceneCloud" key of stubs/tuya-standin.json.
package com.tuya.smart.standin

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.interior.device.confusebean.MQ_205_AddZigbeeSceneBean
import com.tuya.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IGroupListener
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import java.util.concurrent.ConcurrentHashMap

object StandInScenes {
    /** A device answers a command after this long. */
    private const val DEVICE_LATENCY_MS = 200L

    class Device(val bean: DeviceBean, val homeId: Long, val category: String?)
    class Group(val bean: GroupBean, val homeId: Long)
    /** A gateway's local (Zigbee) scene gid/sid, the cloud scene it runs and the sub-device ids bound to it. */
    class GatewayScene(val gwId: String, val gid: String, val sid: String, val sceneId: String, val cids: MutableList<String>)
    class Log(val homeId: Long, val item: ExecuteLogList.Item, val details: List<ExecuteLogDetail>)

    lateinit var data: JSONObject
        private set
    private val scenes = linkedMapOf<Long, MutableList<NormalScene>>()
    private val devices = linkedMapOf<String, Device>()
    private val groups = linkedMapOf<Long, Group>()
    val gatewayScenes = mutableListOf<GatewayScene>()
    private val logs = mutableListOf<Log>()
    private val recommends = mutableListOf<Pair<Long, RecommendScene>>()
    private var nextId = 1
    private val devListeners = mutableListOf<Pair<String, IDevListener>>()
    private val groupListeners = mutableListOf<Pair<Long, IGroupListener>>()
    private val meshListeners = mutableListOf<Pair<String, IMeshDevListener>>()
    private val mqttListeners = mutableListOf<Pair<Class<*>, IDeviceMqttProtocolListener<*>>>()
    /** Analytics events recorded by StandInStatService: event id and its map. */
    val events = mutableListOf<Pair<String, Map<String, Any>>>()

    init {
        reset()
    }

    /** Back to the data file's state (CloudStandIn.reset() calls it). */
    @JvmStatic
    @Synchronized
    fun reset() {
        data = JSON.parseObject(CloudStandIn.dataText()).getJSONObject("sceneCloud")
        scenes.clear(); devices.clear(); groups.clear(); gatewayScenes.clear(); logs.clear(); recommends.clear()
        devListeners.clear(); groupListeners.clear(); meshListeners.clear(); mqttListeners.clear(); events.clear()
        nextId = 1
        for (o in data.getJSONArray("scenes").map { it as JSONObject }) {
            scenes.getOrPut(o.getLongValue("homeId")) { mutableListOf() } += o.toJavaObject(NormalScene::class.java)
        }
        for (d in data.getJSONArray("devices").map { it as JSONObject }) {
            val bean = DeviceBean().apply {
                devId = d.getString("devId"); name = d.getString("name"); isOnline = d.getBooleanValue("online")
                isLocalOnline = d.getBooleanValue("localOnline"); communicationId = d.getString("communicationId")
                nodeId = d.getString("nodeId"); meshId = d.getString("meshId"); isBlueMesh = d.getBooleanValue("blueMesh")
                dps = ConcurrentHashMap(d.getJSONObject("dps").innerMap)
            }
            devices[bean.devId] = Device(bean, d.getLongValue("homeId"), d.getString("category"))
        }
        for (g in data.getJSONArray("groups").map { it as JSONObject }) {
            val bean = GroupBean().apply {
                id = g.getLongValue("id"); name = g.getString("name"); devIds = g.getJSONArray("devIds").toJavaList(String::class.java)
            }
            groups[bean.id] = Group(bean, g.getLongValue("homeId"))
        }
        for (g in data.getJSONArray("gatewayScenes").map { it as JSONObject }) {
            gatewayScenes += GatewayScene(g.getString("gwId"), g.getString("gid"), g.getString("sid"), g.getString("sceneId"),
                g.getJSONArray("cids").toJavaList(String::class.java))
        }
        for (l in data.getJSONArray("logs").map { it as JSONObject }) {
            logs += Log(l.getLongValue("homeId"), l.toJavaObject(ExecuteLogList.Item::class.java),
                l.getJSONArray("details").toJavaList(ExecuteLogDetail::class.java))
        }
        for (r in data.getJSONArray("recommends").map { it as JSONObject }) {
            recommends += r.getLongValue("homeId") to r.toJavaObject(RecommendScene::class.java)
        }
    }

    fun fail(code: String, msg: String): Nothing = throw StandInApis.Failure(code, msg)

    /** A copy, as a server's answer is. */
    fun <T> copy(value: T, cls: Class<T>): T = JSON.parseObject(JSON.toJSONString(value), cls)

    // ---- homes, devices, groups ----

    /** Ids of the logged-in account's homes; fails without a session. */
    fun homeIds(): List<Long> = CloudStandIn.homes()?.map { it.homeId } ?: fail("USER_SESSION_INVALID", "登录已失效")

    /** The geofence conditions (entity type 10) of the scenes in the account's homes. */
    fun geofenceConditions() = homeIds().flatMap { scenes[it].orEmpty() }.flatMap { it.conditions.orEmpty() }.filter { it.entityType == 10 }

    fun checkHome(homeId: Long) {
        if (homeId !in homeIds()) fail("HOME_NOT_EXIST", "家庭不存在")
    }

    /** A device of the logged-in account: a camera of CloudStandIn or one of the scene stand-in's devices. */
    @Synchronized
    fun device(devId: String?): DeviceBean? {
        CloudStandIn.device(devId)?.let { return it.bean }
        val device = devices[devId] ?: return null
        return if (CloudStandIn.homes()?.any { it.homeId == device.homeId } == true) device.bean else null
    }

    fun category(devId: String?) = devices[devId]?.category

    fun homeDeviceIds(homeId: Long): List<String> =
        CloudStandIn.homeDetail(homeId)?.deviceList.orEmpty().map { it.devId } +
            devices.values.filter { it.homeId == homeId }.map { it.bean.devId }

    @Synchronized
    fun group(groupId: Long): GroupBean? {
        val group = groups[groupId] ?: return null
        return if (CloudStandIn.homes()?.any { it.homeId == group.homeId } == true) group.bean else null
    }

    fun homeGroupIds(homeId: Long) = groups.values.filter { it.homeId == homeId }.map { it.bean.id }

    fun groupDevices(groupId: Long): List<DeviceBean>? = group(groupId)?.devIds?.mapNotNull { device(it) }

    fun meshDevices(meshId: String?) = devices.values.map { it.bean }.filter { it.meshId == meshId && device(it.devId) != null }

    /** Why a command to the device cannot go out, or null. */
    fun commandError(bean: DeviceBean?): Pair<String, String>? = when {
        bean == null -> "DEVICE_NOT_EXIST" to "设备不存在"
        bean.isOnline != true -> "DEVICE_OFFLINE" to "设备离线"
        else -> null
    }

    /** The device takes the DPs (after its latency) and reports them to its device and mesh listeners. */
    fun publish(devId: String, dps: String, delayMs: Long = 0) {
        val json = try { JSON.parseObject(dps) } catch (e: Exception) { null } ?: return
        CloudStandIn.post(delayMs + DEVICE_LATENCY_MS) { setDps(devId, json) }
    }

    @Synchronized
    private fun setDps(devId: String, json: JSONObject) {
        if (CloudStandIn.device(devId) != null) {
            CloudStandIn.setDps(devId, org.json.JSONObject(json.toJSONString()))
            return
        }
        val bean = devices[devId]?.bean ?: return
        bean.dps.putAll(json.innerMap)
        val dpStr = json.toJSONString()
        devListeners.filter { it.first == devId }.forEach { it.second.onDpUpdate(devId, dpStr) }
        meshListeners.filter { it.first == bean.meshId }.forEach { it.second.onDpUpdate(bean.nodeId, dpStr, false) }
    }

    /** Publishes to every device of the group; the group's listeners hear the DPs once its devices have them. */
    fun publishGroup(groupId: Long, dps: String, delayMs: Long = 0): Pair<String, String>? {
        val members = groupDevices(groupId) ?: return "GROUP_NOT_EXIST" to "群组不存在"
        if (members.none { it.isOnline == true }) return "DEVICE_OFFLINE" to "群组设备均离线"
        members.filter { it.isOnline == true }.forEach { publish(it.devId, dps, delayMs) }
        CloudStandIn.post(delayMs + DEVICE_LATENCY_MS) {
            synchronized(this) { groupListeners.filter { it.first == groupId }.map { it.second } }.forEach { it.onDpUpdate(groupId, dps) }
        }
        return null
    }

    @Synchronized fun addDevListener(devId: String, l: IDevListener) { devListeners += devId to l }
    @Synchronized fun removeDevListener(l: IDevListener) { devListeners.removeAll { it.second === l } }
    @Synchronized fun addGroupListener(groupId: Long, l: IGroupListener) { groupListeners += groupId to l }
    @Synchronized fun removeGroupListener(l: IGroupListener) { groupListeners.removeAll { it.second === l } }
    @Synchronized fun addMeshListener(meshId: String, l: IMeshDevListener) { meshListeners += meshId to l }
    @Synchronized fun removeMeshListener(l: IMeshDevListener) { meshListeners.removeAll { it.second === l } }

    // ---- MQTT ----

    @Synchronized
    fun <T> addMqttListener(cls: Class<T>, l: IDeviceMqttProtocolListener<T>) { mqttListeners += cls to l }

    @Synchronized
    fun removeMqttListener(cls: Class<*>, l: IDeviceMqttProtocolListener<*>) {
        mqttListeners.removeAll { it.first == cls && it.second === l }
    }

    /** Delivers a push to the listeners registered for its class, on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun push(bean: Any) {
        val targets = synchronized(this) { mqttListeners.filter { it.first.isInstance(bean) }.map { it.second } }
        CloudStandIn.post { targets.forEach { (it as IDeviceMqttProtocolListener<Any>).onResult(bean) } }
    }

    private fun push401(type: String, ruleId: String) =
        push(MQ_401_SmartEnableUpdate(JSONObject().fluentPut("type", type).fluentPut("ruleId", ruleId)))

    // ---- scenes ----

    @Synchronized
    fun sceneList(homeId: Long): List<NormalScene> {
        checkHome(homeId)
        return scenes[homeId].orEmpty().map { copy(it, NormalScene::class.java) }
    }

    /** The home list holding the scene, among the logged-in account's homes. */
    private fun homeOf(sceneId: String?): MutableList<NormalScene> =
        homeIds().mapNotNull { scenes[it] }.firstOrNull { list -> list.any { it.id == sceneId } }
            ?: fail("SCENE_NOT_EXIST", "场景不存在")

    @Synchronized
    fun scene(sceneId: String?): NormalScene = homeOf(sceneId).first { it.id == sceneId }

    @Synchronized
    fun detail(homeId: Long, sceneId: String): NormalScene {
        checkHome(homeId)
        return copy(scenes[homeId]?.firstOrNull { it.id == sceneId } ?: fail("SCENE_NOT_EXIST", "场景不存在"), NormalScene::class.java)
    }

    @Synchronized
    fun save(homeId: Long, scene: NormalScene): NormalScene {
        checkHome(homeId)
        val limit = data.getIntValue("countLimit")
        val list = scenes.getOrPut(homeId) { mutableListOf() }
        if (list.size >= limit) fail("SCENE_COUNT_LIMIT", "场景数量已达上限")
        if (scene.name.isNullOrBlank()) fail("PARAM_ILLEGAL", "场景名称不能为空")
        val saved = copy(scene, NormalScene::class.java).apply {
            id = "scene_${System.nanoTime().toString(36)}_${nextId++}"
            actions.orEmpty().forEachIndexed { i, a -> if (a.id == null) a.id = "${id}_act_$i" }
        }
        list += saved
        push401("add-simple", saved.id)
        return copy(saved, NormalScene::class.java)
    }

    @Synchronized
    fun modify(sceneId: String, scene: NormalScene, needCleanGidSid: Boolean?): NormalScene {
        val list = homeOf(sceneId)
        val modified = copy(scene, NormalScene::class.java).apply { id = sceneId }
        list[list.indexOfFirst { it.id == sceneId }] = modified
        if (needCleanGidSid == true) gatewayScenes.removeAll { it.sceneId == sceneId }
        push401("update-simple", sceneId)
        return copy(modified, NormalScene::class.java)
    }

    @Synchronized
    fun delete(homeId: Long?, sceneIds: List<String>): Boolean {
        homeId?.let { checkHome(it) }
        val lists = sceneIds.map { id -> homeOf(id).also { if (homeId != null && it !== scenes[homeId]) fail("SCENE_NOT_EXIST", "场景不存在") } }
        sceneIds.forEachIndexed { i, id ->
            lists[i].removeAll { it.id == id }
            gatewayScenes.removeAll { it.sceneId == id }
            push401("delete-simple", id)
        }
        return true
    }

    @Synchronized
    fun enable(sceneId: String, enabled: Boolean, forSeconds: Int? = null): Boolean {
        scene(sceneId).isEnabled = enabled
        push401(if (enabled) "enable" else "disable", sceneId)
        // Enabled for a time: the cloud switches the automation off again when it has passed.
        if (forSeconds != null) CloudStandIn.post(forSeconds * 1000L) { runCatching { enable(sceneId, false) } }
        return true
    }

    @Synchronized
    fun sort(homeId: Long, sceneIds: List<String>): Boolean {
        checkHome(homeId)
        val list = scenes[homeId] ?: mutableListOf()
        if (sceneIds.toSet() != list.map { it.id }.toSet()) fail("PARAM_ILLEGAL", "排序场景与家庭场景不一致")
        list.sortBy { sceneIds.indexOf(it.id) }
        return true
    }

    /**
     * Runs the scene's actions on the devices one after another: device and group actions publish their DPs
     * (after the delays and device answers before them), scene actions run or switch their target scene, the others count as done. [onlyNodes] limits it to the sub-devices a gateway scene binds.
     * With [log], adds a run log. Returns the per-action details.
     */
    @Synchronized
    fun run(scene: NormalScene, log: Boolean, onlyNodes: List<String>? = null): List<ExecuteLogDetail> {
        var delay = 0L
        val details = mutableListOf<ExecuteLogDetail>()
        for (action in scene.actions.orEmpty()) {
            val property = action.executorProperty.orEmpty()
            val status = when (action.actionExecutor) {
                "delay" -> {
                    delay += ((property["minutes"]?.toString()?.toLongOrNull() ?: 0) * 60 +
                        (property["seconds"]?.toString()?.toLongOrNull() ?: 0)) * 1000
                    continue
                }
                "dpIssue", "irIssueVii" -> {
                    val bean = device(action.entityId)
                    if (onlyNodes != null && bean?.nodeId !in onlyNodes) continue
                    if (commandError(bean) == null) {
                        publish(action.entityId, JSON.toJSONString(property), delay)
                        // the next action goes out once the device has answered
                        delay += DEVICE_LATENCY_MS
                        1
                    } else 0
                }
                // the group's online devices and its listeners hear the DPs
                "deviceGroupDpIssue" ->
                    if (publishGroup(action.entityId.toLongOrNull() ?: -1, JSON.toJSONString(property), delay) == null) 1 else 0
                // another scene of the account: run it (with its own run log), or switch that automation
                "ruleTrigger", "ruleEnable", "ruleDisable" -> {
                    val target = runCatching { scene(action.entityId) }.getOrNull()
                    target?.let {
                        CloudStandIn.post(delay) {
                            runCatching { if (action.actionExecutor == "ruleTrigger") run(it, true) else enable(it.id, action.actionExecutor == "ruleEnable") }
                        }
                    }
                    if (target == null) 0 else 1
                }
                else -> 1
            }
            details += ExecuteLogDetail().apply {
                actionId = action.id; actionExecutor = action.actionExecutor; entityId = action.entityId; execStatus = status
            }
        }
        if (log) {
            val homeId = scenes.entries.first { e -> e.value.any { it.id == scene.id } }.key
            logs += Log(homeId, ExecuteLogList.Item().apply {
                eventId = "log_${System.currentTimeMillis()}_${nextId++}"; sceneId = scene.id; sceneName = scene.name
                execTime = System.currentTimeMillis(); execResult = if (details.all { it.execStatus == 1 }) 1 else 0
            }, details)
        }
        return details
    }

    @Synchronized
    fun logPage(homeId: Long, deviceId: String?, start: Long, end: Long, size: Int, lastId: String?, lastTime: Long?): ExecuteLogList {
        checkHome(homeId)
        val all = logs.filter { l ->
            l.homeId == homeId && l.item.execTime in start..end && (deviceId == null || l.details.any { it.entityId == deviceId })
        }.sortedByDescending { it.item.execTime }
        val after = if (lastId == null && lastTime == null) all
        else all.dropWhile { it.item.eventId != lastId && (lastTime == null || it.item.execTime > lastTime) }
            .dropWhile { it.item.eventId == lastId }
        return ExecuteLogList().apply {
            totalCount = all.size
            datas = after.take(size).map { copy(it.item, ExecuteLogList.Item::class.java) }
        }
    }

    @Synchronized
    fun logDetail(homeId: Long, eventId: String?): ArrayList<ExecuteLogDetail> {
        checkHome(homeId)
        val log = logs.firstOrNull { it.homeId == homeId && it.item.eventId == eventId } ?: fail("LOG_NOT_EXIST", "日志不存在")
        return ArrayList(log.details.map { copy(it, ExecuteLogDetail::class.java) })
    }

    // ---- recommendations ----

    @Synchronized
    fun recommendList(homeId: Long): MutableList<RecommendScene> {
        checkHome(homeId)
        return recommends.filter { it.first == homeId }.map { copy(it.second, RecommendScene::class.java) }.toMutableList()
    }

    @Synchronized
    fun handleRecommend(homeId: Long, recommendId: String, action: String, scene: NormalScene?): Boolean {
        val recommend = recommends.firstOrNull { it.first == homeId && it.second.id.toString() == recommendId }?.second
            ?: fail("RECOMMEND_NOT_EXIST", "推荐不存在")
        when (action) {
            "collect" -> recommend.isCollected = true
            "uncollect" -> recommend.isCollected = false
            "add" -> save(homeId, scene ?: NormalScene().apply { name = recommend.name; isEnabled = true; actions = recommend.actions })
            else -> fail("PARAM_ILLEGAL", "未知操作 $action")
        }
        return true
    }

    @Synchronized
    fun unlike(homeId: Long, recommendId: Long): Boolean {
        checkHome(homeId)
        if (!recommends.removeAll { it.first == homeId && it.second.id == recommendId }) fail("RECOMMEND_NOT_EXIST", "推荐不存在")
        return true
    }

    // ---- gateways ----

    /** A gateway's scene binding; an add answers with push 205 (1 = added) and each cid's result (0 ok, 1 not its sub-device). */
    @Synchronized
    fun bindZigbeeScene(gwId: String, cids: List<String>, gid: String, sid: String, add: Boolean) {
        val binding = gatewayScenes.firstOrNull { it.gwId == gwId && it.gid == gid && it.sid == sid }
            ?: GatewayScene(gwId, gid, sid, "", mutableListOf()).also { gatewayScenes += it }
        val subNodes = devices.values.filter { it.bean.communicationId == gwId }.map { it.bean.nodeId }
        if (add) {
            val ret = cids.map { if (it in subNodes) 0 else 1 }
            binding.cids += cids.filterIndexed { i, c -> ret[i] == 0 && c !in binding.cids }
            push(MQ_205_AddZigbeeSceneBean(1, gwId, cids, ret))
        } else {
            binding.cids.removeAll(cids)
        }
    }
}
