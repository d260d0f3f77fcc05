// Stand-in for the scene SDK's cloud API client (the scene cloud is not rebuilt): every call is answered by
// com.tuya.smart.standin.StandInScenes from its in-memory scene store, and the answer reaches the
// Business.ResultListener on the main thread as a server's answer would.
package com.tuya.smart.scene.lib.service

import com.tuya.smart.android.network.Business
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.scene.model.ext.CountLimit
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.scene.model.recommend.RecommendPlainScene
import com.tuya.smart.standin.StandInScenes
import com.tuya.smart.standin.StandInScenes.fail
import kotlin.math.hypot

class SceneBusiness : Business() {

    private fun <T> list(key: String, cls: Class<T>): ArrayList<T> =
        ArrayList(StandInScenes.data.getJSONArray(key).toJavaList(cls))

    // ---- base ----

    fun saveScene(relationId: Long, scene: NormalScene, listener: Business.ResultListener<NormalScene>) =
        answer("saveScene", listener) { StandInScenes.save(relationId, scene) }

    fun modifyScene(sceneId: String, scene: NormalScene, needCleanGidSid: Boolean?, listener: Business.ResultListener<NormalScene>) =
        answer("modifyScene", listener) { StandInScenes.modify(sceneId, scene, needCleanGidSid) }

    fun deleteScene(sceneId: String, listener: Business.ResultListener<Boolean>) =
        answer("deleteScene", listener) { StandInScenes.delete(null, listOf(sceneId)) }

    fun deleteSceneWithHomeId(relationId: Long, sceneId: String, listener: Business.ResultListener<Boolean>) =
        answer("deleteSceneWithHomeId", listener) { StandInScenes.delete(relationId, listOf(sceneId)) }

    /** sceneIds: ids joined by ",". */
    fun deleteBatchSceneData(relationId: Long, sceneIds: String, listener: Business.ResultListener<Boolean>) =
        answer("deleteBatchSceneData", listener) {
            StandInScenes.delete(relationId, sceneIds.split(",").filter { it.isNotEmpty() })
        }

    fun enableAutomation(sceneId: String, listener: Business.ResultListener<Boolean>) =
        answer("enableAutomation", listener) { StandInScenes.enable(sceneId, true) }

    fun disableAutomation(sceneId: String, listener: Business.ResultListener<Boolean>) =
        answer("disableAutomation", listener) { StandInScenes.enable(sceneId, false) }

    /** Enables the automation for [time] seconds. */
    fun enableAutomationWithTime(sceneId: String, time: Int, listener: Business.ResultListener<Boolean>) =
        answer("enableAutomationWithTime", listener) {
            if (time <= 0) fail("PARAM_ILLEGAL", "时间无效")
            StandInScenes.enable(sceneId, true, time)
        }

    fun getCountLimit(relationId: Long, listener: Business.ResultListener<CountLimit>) =
        answer("getCountLimit", listener) {
            // The count is the size of this home's list in the StandInScenes store, and the limit
            // is a fixed number read from its data under "countLimit". The SDK gets both from the
            // cloud.
            CountLimit().apply { count = StandInScenes.sceneList(relationId).size; limit = StandInScenes.data.getIntValue("countLimit") }
        }

    fun getSceneALlMemberCache(relationId: Long, listener: Business.ResultListener<ArrayList<NormalScene>>) =
        answer("getSceneALlMemberCache", listener) { ArrayList(StandInScenes.sceneList(relationId)) }

    fun getSceneDetail(relationId: Long, sceneId: String, listener: Business.ResultListener<NormalScene>) =
        answer("getSceneDetail", listener) { StandInScenes.detail(relationId, sceneId) }

    /** The scenes without their conditions and actions. */
    fun getSimpleSceneAll(relationId: Long, listener: Business.ResultListener<ArrayList<NormalScene>>) =
        answer("getSimpleSceneAll", listener) {
            ArrayList(StandInScenes.sceneList(relationId).onEach { it.actions = null; it.conditions = null })
        }

    fun sortSceneList(relationId: Long, sceneIds: MutableList<String>, listener: Business.ResultListener<Boolean>) =
        answer("sortSceneList", listener) { StandInScenes.sort(relationId, sceneIds) }

    // ---- execute ----

    fun executeScene(sceneId: String, listener: Business.ResultListener<Boolean>) =
        answer("executeScene", listener) { StandInScenes.run(StandInScenes.scene(sceneId), true); true }

    fun getStandardInfo(meshIds: List<String>, listener: Business.ResultListener<ArrayList<StandardSceneInfo>>) =
        answer("getStandardInfo", listener) {
            // The gateway scenes come from StandInScenes' in-memory list rather than from the
            // cloud. An entry is kept only if its gateway is one of the asked mesh ids and is
            // still a known device, so a removed gateway's scenes drop out.
            ArrayList(StandInScenes.gatewayScenes.filter { it.gwId in meshIds && StandInScenes.device(it.gwId) != null }
                .map { StandardSceneInfo().apply { gwId = it.gwId; gid = it.gid; sid = it.sid } })
        }

    // ---- action (notification services) ----

    fun getAddServiceAll(listener: Business.ResultListener<ArrayList<ServiceInfo>>) =
        answer("getAddServiceAll", listener) { StandInScenes.homeIds(); list("services", ServiceInfo::class.java) }

    /** The scene's SMS/voice notice: on when one of its actions sends it. */
    private fun notice(sceneId: String, executor: String): Pair<String, Boolean> =
        StandInScenes.data.getString("phone") to StandInScenes.scene(sceneId).actions.orEmpty().any { it.actionExecutor == executor }

    fun getSMSInfo(sceneId: String, listener: Business.ResultListener<SMSServiceInfo>) =
        answer("getSMSInfo", listener) { notice(sceneId, "sms").let { SMSServiceInfo().apply { phone = it.first; isEnable = it.second } } }

    fun getMobileInfo(sceneId: String, listener: Business.ResultListener<VoiceServiceInfo>) =
        answer("getMobileInfo", listener) { notice(sceneId, "voice").let { VoiceServiceInfo().apply { phone = it.first; isEnable = it.second } } }

    fun getSMSLeftTimes(listener: Business.ResultListener<ServiceLeftTime>) =
        answer("getSMSLeftTimes", listener) { StandInScenes.homeIds(); ServiceLeftTime().apply { leftTimes = StandInScenes.data.getIntValue("smsLeft") } }

    fun getMobileLeftTimes(listener: Business.ResultListener<ServiceLeftTime>) =
        answer("getMobileLeftTimes", listener) { StandInScenes.homeIds(); ServiceLeftTime().apply { leftTimes = StandInScenes.data.getIntValue("voiceLeft") } }

    // ---- condition ----

    /** Weather condition items, the temperature in °C or °F and the wind speed in the asked unit. */
    fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, listener: Business.ResultListener<ConditionItemList>) =
        answer("getConditionAll", listener) {
            StandInScenes.checkHome(relationId)
            ConditionItemList().apply {
                envConds = list("conditionItems", ConditionItemDetail::class.java).onEach {
                    if (it.entitySubId == "temp") it.unit = if (showFahrenheit) "°F" else "°C"
                    if (it.entitySubId == "windSpeed" && !windSpeedUnit.isNullOrEmpty()) it.unit = windSpeedUnit
                }
            }
        }

    fun getLocalByCityId(cityId: Long, listener: Business.ResultListener<LocationCity>) =
        answer("getLocalByCityId", listener) {
            list("cities", LocationCity::class.java).firstOrNull { it.cityId == cityId } ?: fail("CITY_NOT_EXIST", "城市不存在")
        }

    /** The nearest city. */
    fun getLocalByCoordinate(lon: String, lat: String, listener: Business.ResultListener<LocationCity>) =
        answer("getLocalByCoordinate", listener) {
            val x = lon.toDoubleOrNull() ?: fail("PARAM_ILLEGAL", "经度无效")
            val y = lat.toDoubleOrNull() ?: fail("PARAM_ILLEGAL", "纬度无效")
            // The nearest city is picked from the stored cities by straight-line distance over the
            // degree differences. For example, at lon 10, lat 50, a city at (10, 51) with distance
            // 1 beats one at (12, 50) with distance 2. The SDK asks the cloud instead.
            list("cities", LocationCity::class.java).minByOrNull { hypot(it.lon - x, it.lat - y) }!!
        }

    fun getLocalCityAll(countryCode: String, listener: Business.ResultListener<ArrayList<LocationCity>>) =
        answer("getLocalCityAll", listener) { ArrayList(list("cities", LocationCity::class.java).filter { it.countryCode == countryCode }) }

    // ---- log ----

    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?,
                         listener: Business.ResultListener<ExecuteLogList>) =
        answer("getExecuteLogAll", listener) { StandInScenes.logPage(relationId, null, startTime, endTime, size, lastId, lastRecordTime) }

    fun getDeviceLogAll(relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?,
                        lastRecordTime: Long?, listener: Business.ResultListener<ExecuteLogList>) =
        answer("getDeviceLogAll", listener) { StandInScenes.logPage(relationId, deviceId, startTime, endTime, size, lastId, lastRecordTime) }

    /**
     * startTime, endTime and returnType are not used here. The detail comes from
     * StandInScenes.logDetail by relation and event id alone, unlike the SDK's client, which
     * passes them with its request.
     */
    fun getExecuteLogDetail(relationId: Long, eventId: String?, startTime: Long, endTime: Long, returnType: Long,
                            listener: Business.ResultListener<ArrayList<ExecuteLogDetail>>) =
        answer("getExecuteLogDetail", listener) { StandInScenes.logDetail(relationId, eventId) }

    // ---- recommend ----

    fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int, listener: Business.ResultListener<ArrayList<RecommendScene>>) =
        answer("getRecommendsByDevice", listener) {
            ArrayList(StandInScenes.recommendList(relationId).filter { deviceId in it.devIds.orEmpty() }.take(size))
        }

    /** devIds: ids joined by ","; recommendations that use any of them. */
    fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, source: Int, listener: Business.ResultListener<ArrayList<RecommendPlainScene>>) =
        answer("requestRecommendSceneWithDeviceIds", listener) {
            // source is not used here. Ids are split on "," and trimmed, so "a, b" matches
            // recommendations naming "a" or "b".
            val ids = devIds.split(",").map { it.trim() }
            ArrayList(StandInScenes.recommendList(relationId).filter { r -> r.devIds.orEmpty().any { it in ids } }
                .map { r -> RecommendPlainScene().apply { id = r.id; name = r.name } })
        }

    fun getCollectAll(relationId: Long, listener: Business.ResultListener<ArrayList<RecommendScene>>) =
        answer("getCollectAll", listener) { ArrayList(StandInScenes.recommendList(relationId).filter { it.isCollected }) }

    /** Recommendations whose devices are all in the home. */
    fun getHomeRecommend(relationId: Long, listener: Business.ResultListener<ArrayList<RecommendScene>>) =
        answer("getHomeRecommend", listener) {
            val devIds = StandInScenes.homeDeviceIds(relationId)
            ArrayList(StandInScenes.recommendList(relationId).filter { devIds.containsAll(it.devIds.orEmpty()) })
        }

    fun getRecommendAll(relationId: Long, listener: Business.ResultListener<ArrayList<RecommendScene>>) =
        answer("getRecommendAll", listener) { ArrayList(StandInScenes.recommendList(relationId)) }

    fun requestRecommendDetail(relationId: Long, sceneId: String, listener: Business.ResultListener<RecommendScene>) =
        answer("requestRecommendDetail", listener) {
            StandInScenes.recommendList(relationId).firstOrNull { it.id.toString() == sceneId } ?: fail("RECOMMEND_NOT_EXIST", "推荐不存在")
        }

    fun handleRecommend(relationId: Long, sceneId: String, action: String, sceneData: NormalScene?, listener: Business.ResultListener<Boolean>) =
        answer("handleRecommend", listener) { StandInScenes.handleRecommend(relationId, sceneId, action, sceneData) }

    /** Whether the home has devices that recommendations match. */
    fun requireRecommendMatch(relationId: Long, listener: Business.ResultListener<Boolean>) =
        answer("requireRecommendMatch", listener) {
            val devIds = StandInScenes.homeDeviceIds(relationId)
            StandInScenes.recommendList(relationId).any { r -> r.devIds.orEmpty().any { it in devIds } }
        }

    fun requireRecommendMatchTwo(relationId: Long, listener: Business.ResultListener<Boolean>) =
        answer("requireRecommendMatchTwo", listener) {
            val devIds = StandInScenes.homeDeviceIds(relationId)
            StandInScenes.recommendList(relationId).any { devIds.containsAll(it.devIds.orEmpty()) }
        }

    fun unlikeRecommend(relationId: Long, recommendId: Long, listener: Business.ResultListener<Boolean>) =
        answer("unlikeRecommend", listener) { StandInScenes.unlike(relationId, recommendId) }

    private fun productUrl(key: String, relationId: Long, productId: String, site: String) = ProductUrl().apply {
        StandInScenes.checkHome(relationId)
        if (productId.isBlank()) fail("PARAM_ILLEGAL", "产品不存在")
        url = StandInScenes.data.getString(key) + productId + "?site=" + site
    }

    fun getProductUrl(relationId: Long, productId: String, site: String, listener: Business.ResultListener<ProductUrl>) =
        answer("getProductUrl", listener) { productUrl("productUrl", relationId, productId, site) }

    fun getOemProductUrl(relationId: Long, productId: String, site: String, listener: Business.ResultListener<ProductUrl>) =
        answer("getOemProductUrl", listener) { productUrl("oemProductUrl", relationId, productId, site) }

    // ---- ext ----

    fun getGuideBannerAll(listener: Business.ResultListener<BannerList>) =
        answer("getGuideBannerAll", listener) { BannerList().apply { banners = list("banners", BannerList.Banner::class.java) } }

    fun getSceneStyle(listener: Business.ResultListener<SceneStyle>) =
        answer("getSceneStyle", listener) { StandInScenes.data.getJSONObject("style").toJavaObject(SceneStyle::class.java) }

    // ---- device ----

    fun getActionDeviceAll(relationId: Long, listener: Business.ResultListener<ActionDeviceGroupId>) =
        answer("getActionDeviceAll", listener) {
            StandInScenes.checkHome(relationId)
            ActionDeviceGroupId().apply {
                deviceIds = StandInScenes.homeDeviceIds(relationId)
                groupIds = StandInScenes.homeGroupIds(relationId)
                exts = mapOf("offlineIds" to deviceIds.filter { StandInScenes.device(it)?.isOnline != true })
            }
        }

    /** The device's DPs with their kind and current value. */
    private fun dataPoints(devId: String?) = StandInScenes.device(devId)?.dps.orEmpty().map { (k, v) ->
        ActionDeviceDataPointList().apply {
            dpId = k; value = v
            // The DP kind is guessed from the runtime class of the current value rather than taken
            // from a product schema. true gives "bool", 25 gives "value", and anything else, such
            // as text, gives "string".
            type = when (v) { is Boolean -> "bool"; is Number -> "value"; else -> "string" }
        }
    }

    fun getActionDeviceDpAll(deviceId: String, listener: Business.ResultListener<ArrayList<ActionDeviceDataPointList>>) =
        answer("getActionDeviceDpAll", listener) {
            StandInScenes.device(deviceId) ?: fail("DEVICE_NOT_EXIST", "设备不存在")
            ArrayList(dataPoints(deviceId))
        }

    /** The DPs that every device of the group has. */
    fun getActionGroupDeviceDpAll(groupDeviceId: String, listener: Business.ResultListener<ArrayList<ActionDeviceDataPointList>>) =
        answer("getActionGroupDeviceDpAll", listener) {
            val members = StandInScenes.groupDevices(groupDeviceId.toLongOrNull() ?: -1) ?: fail("GROUP_NOT_EXIST", "群组不存在")
            ArrayList(dataPoints(members.firstOrNull()?.devId).filter { dp -> members.all { it.dps.containsKey(dp.dpId) } })
        }

    fun getConditionDeviceAll(relationId: Long, listener: Business.ResultListener<ArrayList<String>>) =
        answer("getConditionDeviceAll", listener) { StandInScenes.checkHome(relationId); ArrayList(StandInScenes.homeDeviceIds(relationId)) }

    /** type: 9 face-recognition devices, 11 locks. */
    fun getLockOrFaceDeviceAll(relationId: Long, type: Int, listener: Business.ResultListener<ArrayList<String>>) =
        answer("getLockOrFaceDeviceAll", listener) {
            StandInScenes.checkHome(relationId)
            val ids = StandInScenes.data.getJSONObject("lockOrFace").getJSONArray(type.toString())?.toJavaList(String::class.java).orEmpty()
            ArrayList(ids.filter { it in StandInScenes.homeDeviceIds(relationId) })
        }

    fun getFaceMemberAll(relationId: Long, listener: Business.ResultListener<ArrayList<FaceDeviceMember>>) =
        answer("getFaceMemberAll", listener) { StandInScenes.checkHome(relationId); list("faceMembers", FaceDeviceMember::class.java) }

    fun getConditionDeviceDpAll(deviceId: String, listener: Business.ResultListener<ArrayList<ConditionItemDetail>>) =
        answer("getConditionDeviceDpAll", listener) {
            StandInScenes.device(deviceId) ?: fail("DEVICE_NOT_EXIST", "设备不存在")
            // Each condition item carries only the DP id, used as both its id and its name.
            ArrayList(dataPoints(deviceId).map { dp -> ConditionItemDetail().apply { entitySubId = dp.dpId; name = dp.dpId } })
        }
}
