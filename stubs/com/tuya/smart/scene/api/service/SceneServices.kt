// Stand-in for the scene SDK's service interfaces (not served): exactly the members that the services of
// com.tuya.smart.scene.lib override.
package com.tuya.smart.scene.api.service

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroup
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
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.api.IResultCallback as SdkResultCallback

interface IActionService {
    fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>?)
    fun getMobileInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>?)
    fun getMobileLeftTimes(callback: IResultCallback<ServiceLeftTime>?)
    fun getSMSInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?)
    fun getSMSLeftTimes(callback: IResultCallback<ServiceLeftTime>?)
    fun onDestroy()
}

interface IBaseService {
    fun deleteBatchSceneData(relationId: Long, sceneIds: MutableList<String>?, listener: IResultCallback<Boolean>?)
    fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?)
    fun deleteSceneWithHomeId(relationId: Long, sceneId: String, callback: IResultCallback<Boolean>?)
    fun disableAutomation(sceneId: String, callback: IResultCallback<Boolean>?)
    fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?)
    fun enableAutomationWithTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?)
    fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?)
    fun getSceneALlMemberCache(relationId: Long, callback: IResultCallback<MutableList<NormalScene>>?)
    fun getSceneDetail(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?)
    fun getSimpleSceneAll(relationId: Long, callback: IResultCallback<MutableList<NormalScene>>?)
    fun modifyScene(needCleanGidSid: Boolean?, sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    fun onDestroy()
    fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?)
    fun sortSceneList(relationId: Long, sceneIds: MutableList<String>, callback: IResultCallback<Boolean>?)
}

interface IConditionService {
    fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, callback: IResultCallback<ConditionItemList>?)
    fun getLocalByCityId(cityId: Long, callback: IResultCallback<LocationCity>?)
    fun getLocalByCoordinate(lon: String, lat: String, callback: IResultCallback<LocationCity>?)
    fun getLocalCityAll(countryCode: String, callback: IResultCallback<List<LocationCity>>?)
    fun onDestroy()
}

interface IDeviceService {
    fun getActionDeviceAll(relationId: Long, callback: IResultCallback<ActionDeviceGroup>?)
    fun getActionDeviceDpAll(deviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?)
    fun getActionDeviceIdAll(relationId: Long, callback: IResultCallback<ActionDeviceGroupId>?)
    fun getActionGroupDeviceDpAll(groupDeviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?)
    fun getConditionDeviceAll(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun getConditionDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?)
    fun getFaceDeviceAll(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun getFaceDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?)
    fun getFaceMemberAll(relationId: Long, callback: IResultCallback<List<FaceDeviceMember>>?)
    fun getLockDeviceAll(relationId: Long, callback: IResultCallback<List<DeviceBean>>?)
    fun getLockDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?)
    fun getConditionDeviceDpAll(deviceId: String, callback: IResultCallback<List<ConditionItemDetail>>?)
    fun getStandardInfo(meshIds: List<String>, callback: IResultCallback<List<StandardSceneInfo>>?)
    fun onDestroy()
}

interface IExecuteService {
    fun onDestroy()
    fun executeScene(normalScene: NormalScene, callback: SdkResultCallback?)
    fun executeSceneOnCloud(sceneId: String, callback: SdkResultCallback? = null)
    fun executeLocalScene(gatewayId: String, gid: String, sid: String, callback: SdkResultCallback?)
    fun executeLocalSceneNew(gatewayId: String, sceneId: String, callback: SdkResultCallback?)
    fun executeSceneMqtt(gatewayId: String, sceneId: String, callback: SdkResultCallback?)
    fun getStandardInfo(meshIds: List<String>, callback: SdkResultCallback?)
    fun groupPublishDps(groupId: Long, dps: String, callback: SdkResultCallback?)
    fun meshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: SdkResultCallback?)
    fun meshGroupPublishDps(meshId: String, localId: String, category: String, dps: String, callback: SdkResultCallback?)
    fun publishDps(deviceId: String, dps: String, callback: SdkResultCallback?)
    fun registerDeviceListener(deviceId: String, listener: (devId: String?, dps: String?) -> Unit)
    fun registerGroupListener(groupId: Long, listener: (groupId: Long, dps: String?) -> Unit)
    fun registerMeshDeviceListener(meshId: String, listener: (meshId: String?, dps: String?) -> Unit)
    fun registerSigMeshDeviceListener(meshId: String, listener: (meshId: String?, dps: String?) -> Unit)
    fun sigMeshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: SdkResultCallback?)
    fun sigMeshGroupPublishDps(meshId: String, localId: String, category: String, dps: String, callback: SdkResultCallback?)
    fun unRegisterDevListener(deviceId: String)
    fun unRegisterGroupListener(groupId: Long)
    fun unRegisterMeshDevListener(meshId: String)
    fun unRegisterSigMeshDevListener(meshId: String)
    fun registerDeviceMqttListener(callback: SceneChangeCallback)
    fun unRegisterDeviceMqttListener()
}

interface IExtService {
    fun getGuideBannerAll(callback: IResultCallback<BannerList>?)
    fun getSceneStyle(callback: IResultCallback<SceneStyle>?)
    fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>?)
    fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>?)
    fun resetGeofence()
    fun removeAllGeofence()
    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo)
    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo)
    fun registerGwMqttListener(listener: (Int, String, List<String>, List<Int>) -> Unit)
    fun unRegisterGwMqttListener()
    fun unRegisterDevListener(deviceId: String)
    fun getGroupDevices(groupId: Long): List<DeviceBean>?
    fun getGroupDevice(groupId: Long): GroupBean?
    fun getDeviceCommunication(deviceId: String): String?
    fun groupHasDevice(action: SceneAction, deviceId: String): Boolean
    fun getDevice(deviceId: String): DeviceBean?
    fun executeDeviceDp(action: SceneAction)
    fun isModeWR(devId: String, executorProperty: Map<String, Any?>): Boolean
    fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any?>): Boolean
    fun registerDeviceListener(deviceId: String, listener: (devId: String?, dps: String?) -> Unit)
    fun getDeviceNodeId(deviceId: String): String?
    fun onDestroy()
}

interface ILogService {
    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?,
                         lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList>?)
    fun getDeviceLogAll(relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?,
                        lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList>?)
    fun getExecuteLogDetail(relationId: Long, eventId: String?, startTime: Long, endTime: Long, returnType: Long,
                            callback: IResultCallback<MutableList<ExecuteLogDetail>>?)
    fun onDestroy()
}

interface IRecommendService {
    fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int, callback: IResultCallback<MutableList<RecommendScene>>?)
    fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, source: Int, callback: IResultCallback<ArrayList<RecommendPlainScene>>)
    fun getCollectAll(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?)
    fun getHomeRecommend(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?)
    fun getOemProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?)
    fun getProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?)
    fun getRecommendAll(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?)
    fun onDestroy()
    fun requestRecommendDetail(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>?)
    fun handleRecommend(relationId: Long, sceneId: String, action: String, sceneData: NormalScene?, callback: IResultCallback<Boolean>?)
    fun requireRecommendMatch(relationId: Long, callback: IResultCallback<Boolean>?)
    fun requireRecommendMatchTwo(relationId: Long, callback: IResultCallback<Boolean>?)
    fun unlikeRecommend(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?)
}
