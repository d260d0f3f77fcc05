// Stand-in for the cloud's home-data services (not rebuilt): home detail, device list and secondary detail
// (groups, device biz props), the product catalogue's panel info, device groups and multi-control (linked
// switches, the "tuya.m.linkage.*" APIs), answering from CloudStandIn's homes and devices and from the
// "homeData" key of stubs/tuya-standin.json.
package com.tuya.smart.standin

import com.alibaba.fastjson.JSON
import com.tuya.sdk.home.bean.TuyaListDataBean
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean
import com.tuya.sdk.home.business.HomeListBusiness
import com.tuya.smart.android.device.bean.DeviceDpInfoBean
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean
import com.tuya.smart.android.device.bean.MultiControlBean
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean
import com.tuya.smart.android.device.bean.MultiControlLinkBean
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.sdk.api.IGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.ProductPanelInfoBean
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object StandInHomeData {
    private const val PANEL_BATCH_MAX = 20

    /** The APIs answered here. */
    val APIS = setOf(
        HomeListBusiness.API_HOME_DETAIL, HomeListBusiness.API_HOME_DEVICES, HomeListBusiness.API_HOME_SECONDARY,
        HomeListBusiness.API_PANEL_INFO, HomeListBusiness.API_BIZ_PROPS,
        "tuya.m.linkage.multi.query.i18n", "tuya.m.linkage.device.multi.datapoint", "tuya.m.linkage.multi.control.list",
        "tuya.m.linkage.multi.control.save", "tuya.m.linkage.multi.control.enable", "tuya.m.linkage.multi.control.disable",
        "tuya.m.linkage.dev.list",
    )

    class Group(val groupId: Long, val homeId: Long, var name: String, val devIds: MutableList<String>)

    private class MultiControl(val homeId: Long, val bean: MultiControlBean)

    /** Whether a home's detail loads its products' panel info (ITuyaHomeDataManager.shouldAutoLoadPanelInfo). */
    @Volatile
    var autoLoadPanelInfo = true

    /** Test hook: APIs that answer as if their service were down. */
    val unavailable: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The product ids of each panel-info request, in order. */
    val panelInfoRequests: MutableList<List<String>> = CopyOnWriteArrayList()

    private var products = mapOf<String, ProductPanelInfoBean>()
    private var productNames = mapOf<String, String>()
    private var deviceProducts = mapOf<String, String>()
    private var bizProps = mutableMapOf<String, Int>()
    private var groups = linkedMapOf<Long, Group>()
    private var multiControlDps = mapOf<String, String>()
    private val multiControls = linkedMapOf<Long, MultiControl>()
    private var nextMultiControlId = 1L
    private val groupListeners = CopyOnWriteArrayList<Pair<Long, IGroupListener>>()

    init {
        reset()
    }

    /** Back to the data file's state; called by CloudStandIn.reset() (under its lock). */
    fun reset() {
        val root = JSONObject(CloudStandIn.dataText()).getJSONObject("homeData")
        autoLoadPanelInfo = root.getBoolean("autoLoadPanelInfo")
        val list = root.getJSONArray("products")
        val panels = linkedMapOf<String, ProductPanelInfoBean>()
        val names = linkedMapOf<String, String>()
        for (i in 0 until list.length()) {
            val p = list.getJSONObject(i)
            panels[p.getString("id")] = ProductPanelInfoBean().apply {
                productId = p.getString("id"); panelType = p.getString("panelType"); i18nName = p.getString("name")
            }
            names[p.getString("id")] = p.getString("name")
        }
        products = panels
        productNames = names
        deviceProducts = CloudStandIn.jsonToMap(root.getJSONObject("deviceProducts")).mapValues { it.value.toString() }
        bizProps = CloudStandIn.jsonToMap(root.getJSONObject("bizProps")).mapValues { (it.value as Number).toInt() }.toMutableMap()
        val gs = root.getJSONArray("groups")
        groups = linkedMapOf()
        for (i in 0 until gs.length()) {
            val g = gs.getJSONObject(i)
            val ids = g.getJSONArray("devIds")
            groups[g.getLong("groupId")] = Group(g.getLong("groupId"), g.getLong("homeId"), g.getString("name"),
                (0 until ids.length()).map { ids.getString(it) }.toMutableList())
        }
        multiControlDps = CloudStandIn.jsonToMap(root.getJSONObject("multiControlDps")).mapValues { it.value.toString() }
        multiControls.clear()
        nextMultiControlId = 1L
        groupListeners.clear()
        unavailable.clear()
        panelInfoRequests.clear()
        StandInDeviceListManager.reset()
    }

    // ---- API answers (from StandInApis) ----

    fun answer(params: TuyaApiParams): Any? = synchronized(CloudStandIn) {
        val api = params.apiName
        if (api in unavailable) throw StandInApis.Failure("SERVICE_UNAVAILABLE", "服务暂不可用")
        val data = params.postData
        when (api) {
            HomeListBusiness.API_HOME_DETAIL, HomeListBusiness.API_HOME_DEVICES -> homeData(home(params.gid))
            HomeListBusiness.API_HOME_SECONDARY -> TuyaSecondaryListDataBean().apply {
                val home = home(params.gid)
                relation = groups.values.filter { it.homeId == home.homeId }.map { groupBean(it) }.toMutableList()
                deviceBizPropList = bizPropsOf(home).toMutableList()
            }
            HomeListBusiness.API_BIZ_PROPS -> bizPropsOf(home(params.gid))
            HomeListBusiness.API_PANEL_INFO -> {
                val ids = data["productIds"].toString().split(",").filter { it.isNotEmpty() }
                if (ids.size > PANEL_BATCH_MAX) throw StandInApis.Failure("PARAM_ILLEGAL", "一次最多查询${PANEL_BATCH_MAX}个产品")
                panelInfoRequests += ids
                ids.mapNotNull { products[it] }.map { copy(it) }
            }
            "tuya.m.linkage.multi.query.i18n" -> dpInfos(deviceIn(home(params.gid), data["devId"]))
            "tuya.m.linkage.device.multi.datapoint" -> {
                val device = deviceIn(home(params.gid), data["devId"])
                DeviceMultiControlRelationBean().apply {
                    datapoints = dpInfos(device)
                    mcGroups = multiControls.values.filter { mc -> mc.bean.groupDetail.any { it.devId == device.devId } }
                        .map { copy(it.bean) }.toMutableList()
                }
            }
            "tuya.m.linkage.multi.control.list" -> {
                val device = deviceIn(home(params.gid), data["devId"])
                val dpId = data["dpId"].toString()
                MultiControlLinkBean().apply {
                    multiGroup = multiControls.values.firstOrNull { mc ->
                        mc.bean.groupDetail.any { it.devId == device.devId && it.dpId == dpId }
                    }?.let { copy(it.bean) }
                }
            }
            "tuya.m.linkage.multi.control.save" -> saveMultiControl(home(params.gid), data["groupExpr"]?.toString())
            "tuya.m.linkage.multi.control.enable", "tuya.m.linkage.multi.control.disable" -> {
                val mc = multiControls[(data["multiControlId"] as? Number)?.toLong()]
                    ?.takeIf { mc -> CloudStandIn.session?.homes?.any { it.homeId == mc.homeId } == true }
                    ?: throw StandInApis.Failure("MULTI_CONTROL_NOT_EXIST", "多控组不存在")
                mc.bean.isEnabled = api.endsWith(".enable")
                true
            }
            "tuya.m.linkage.dev.list" -> home(params.gid).devIds.mapNotNull { CloudStandIn.device(it)?.bean }
                .map { bean -> MultiControlDevInfoBean().apply { devId = bean.devId; name = bean.name; datapoints = dpInfos(bean) } }
                .filter { it.datapoints.isNotEmpty() }
            else -> throw StandInApis.Failure("API_NOT_FOUND", "unknown api $api ${params.apiVersion}")
        }
    }

    /** A home of the logged-in account; any other home id is refused. */
    private fun home(homeId: Long): CloudStandIn.Home = CloudStandIn.session?.homes?.firstOrNull { it.homeId == homeId }
        ?: throw StandInApis.Failure("PERMISSION_DENIED", "没有该家庭的权限")

    private fun deviceIn(home: CloudStandIn.Home, devId: Any?): DeviceBean =
        devId?.takeIf { it in home.devIds }?.let { CloudStandIn.device(it.toString())?.bean }
            ?: throw StandInApis.Failure("DEVICE_NOT_EXIST", "设备不存在或不属于该家庭")

    private fun homeData(home: CloudStandIn.Home) = TuyaListDataBean().apply {
        homeId = home.homeId
        name = home.name
        deviceRespBeen = home.devIds.mapNotNull { CloudStandIn.device(it) }.map { resp(it.bean) }.toMutableList()
        productBeen = deviceRespBeen.mapNotNull { it.productId }.distinct()
            .map { id -> ProductBean().apply { this.id = id; name = productNames[id] } }.toMutableList()
    }

    fun resp(bean: DeviceBean) = DeviceRespBean().apply {
        devId = bean.devId; name = bean.name; iconUrl = bean.iconUrl; isOnline = bean.isOnline
        dps = LinkedHashMap(bean.dps); productId = deviceProducts[bean.devId]
    }

    private fun bizPropsOf(home: CloudStandIn.Home) = home.devIds.filter { it in bizProps }
        .map { id -> DeviceBizPropBean().apply { devId = id; otaUpgradeStatus = bizProps[id]!! } }

    private fun groupBean(g: Group) = GroupBean().apply { id = g.groupId; name = g.name; devIds = g.devIds.toMutableList() }

    private fun dpInfos(bean: DeviceBean) = multiControlDps.filterKeys { it in bean.dps }.map { (dpId, dpName) ->
        DeviceDpInfoBean().apply { devId = bean.devId; this.dpId = dpId; name = dpName; value = bean.dps[dpId] }
    }.toMutableList()

    /** A new group (id 0) or a change of one of the home's groups; each DP of the home's devices links at most once. */
    private fun saveMultiControl(home: CloudStandIn.Home, expr: String?): MultiControlBean {
        val bean = try { JSON.parseObject(expr, MultiControlBean::class.java) } catch (e: RuntimeException) { null }
        val details = bean?.groupDetail.orEmpty()
        if (bean == null || details.size < 2 || details.any { d ->
                d.devId !in home.devIds || CloudStandIn.device(d.devId)?.bean?.dps?.containsKey(d.dpId) != true ||
                    d.dpId !in multiControlDps
            }) throw StandInApis.Failure("PARAM_ILLEGAL", "多控组设置不正确")
        if (bean.id != 0L && multiControls[bean.id]?.homeId != home.homeId) {
            throw StandInApis.Failure("MULTI_CONTROL_NOT_EXIST", "多控组不存在")
        }
        val linked = multiControls.values.filter { it.bean.id != bean.id }.flatMap { it.bean.groupDetail }
        if (details.any { d -> linked.any { it.devId == d.devId && it.dpId == d.dpId } }) {
            throw StandInApis.Failure("DP_ALREADY_LINKED", "该功能已在其他多控组中")
        }
        if (bean.id == 0L) bean.id = nextMultiControlId++
        multiControls[bean.id] = MultiControl(home.homeId, copy(bean))
        return copy(bean)
    }

    private inline fun <reified T> copy(bean: T): T = JSON.parseObject(JSON.toJSONString(bean), T::class.java)

    // ---- groups (StandInGroup) ----

    /** The group if its home is one of the logged-in account's, else null. */
    private fun group(groupId: Long) = groups[groupId]?.takeIf { g -> CloudStandIn.session?.homes?.any { it.homeId == g.homeId } == true }

    internal fun groupOp(groupId: Long, op: (Group) -> String?): String? = synchronized(CloudStandIn) {
        val g = group(groupId) ?: return "GROUP_NOT_EXIST"
        op(g)
    }

    internal fun inHome(g: Group, devId: String?) = CloudStandIn.session?.homes?.firstOrNull { it.homeId == g.homeId }
        ?.devIds?.contains(devId) == true

    internal fun removeGroup(groupId: Long) {
        groups.remove(groupId)
    }

    internal fun addGroupListener(groupId: Long, listener: IGroupListener) {
        groupListeners += groupId to listener
    }

    internal fun removeGroupListener(listener: IGroupListener?) {
        groupListeners.removeAll { it.second === listener }
    }

    internal fun notifyGroup(groupId: Long, event: (IGroupListener) -> Unit) {
        val targets = groupListeners.filter { it.first == groupId }.map { it.second }
        CloudStandIn.post { targets.forEach(event) }
    }
}

/** One group of devices of a home; commands go to its online members. */
class StandInGroup(private val groupId: Long) : ITuyaGroup {
    private var listener: IGroupListener? = null

    override fun publishDps(command: String?, callback: IResultCallback?) {
        val json = try { JSONObject(command ?: "") } catch (e: JSONException) { null }
        val error = StandInHomeData.groupOp(groupId) { g ->
            val online = g.devIds.filter { CloudStandIn.device(it)?.bean?.isOnline == true }
            when {
                json == null || json.length() == 0 -> "PARAM_ILLEGAL"
                online.isEmpty() -> "DEVICE_OFFLINE"
                else -> {
                    online.forEach { CloudStandIn.setDps(it, json) }
                    StandInHomeData.notifyGroup(groupId) { it.onDpUpdate(groupId, command) }
                    null
                }
            }
        }
        answer(callback, error)
    }

    /**
     * The publish mode is ignored, so this behaves exactly like publishDps(command, callback); in
     * the Tuya SDK the mode chooses the channel the command takes (local network, cloud or
     * automatic).
     */
    override fun publishDps(command: String?, mode: TYDevicePublishModeEnum?, callback: IResultCallback?) =
        publishDps(command, callback)

    /** The stand-in's DP codes are the DP ids. */
    override fun publishDpCodes(dps: Map<String, Any>?, callback: IResultCallback?) =
        publishDps(JSONObject(dps.orEmpty()).toString(), callback)

    override fun addDevice(devId: String?, callback: IResultCallback?) = change(callback) { g ->
        when {
            !StandInHomeData.inHome(g, devId) -> "DEVICE_NOT_EXIST"
            devId in g.devIds -> "DEVICE_ALREADY_IN_GROUP"
            else -> { g.devIds += devId!!; null }
        }
    }

    override fun removeDevice(devId: String?, callback: IResultCallback?) = change(callback) { g ->
        if (g.devIds.remove(devId)) null else "DEVICE_NOT_IN_GROUP"
    }

    override fun updateDeviceList(devIds: List<String>?, callback: IResultCallback?) = change(callback) { g ->
        if (devIds.orEmpty().all { StandInHomeData.inHome(g, it) }) {
            g.devIds.clear(); g.devIds += devIds.orEmpty().distinct(); null
        } else "DEVICE_NOT_EXIST"
    }

    override fun renameGroup(name: String?, callback: IResultCallback?) = change(callback) { g ->
        if (name.isNullOrBlank()) "PARAM_ILLEGAL" else { g.name = name; null }
    }

    override fun dismissGroup(callback: IResultCallback?) {
        val error = StandInHomeData.groupOp(groupId) {
            StandInHomeData.removeGroup(groupId)
            StandInHomeData.notifyGroup(groupId) { it.onGroupRemoved(groupId) }
            null
        }
        answer(callback, error)
    }

    override fun registerGroupListener(listener: IGroupListener?) {
        unRegisterGroupListener()
        this.listener = listener
        if (listener != null) StandInHomeData.addGroupListener(groupId, listener)
    }

    override fun unRegisterGroupListener() {
        StandInHomeData.removeGroupListener(listener)
        listener = null
    }

    override fun onDestroy() = unRegisterGroupListener()

    private fun change(callback: IResultCallback?, op: (StandInHomeData.Group) -> String?) {
        val error = StandInHomeData.groupOp(groupId) { g ->
            op(g).also { if (it == null) StandInHomeData.notifyGroup(groupId) { l -> l.onGroupInfoUpdate(groupId) } }
        }
        answer(callback, error)
    }

    private fun answer(callback: IResultCallback?, error: String?) = CloudStandIn.post {
        if (error == null) callback?.onSuccess() else callback?.onError(error, "群组操作失败")
    }
}
