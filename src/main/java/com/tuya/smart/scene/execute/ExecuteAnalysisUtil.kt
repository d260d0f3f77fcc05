/*
 * Builds analytics events about scene execution and sends them through a lazily obtained
 * StatService. There are three kinds of event: whether a scene can run, the overall result, and
 * the result of each action. Every event carries 1/0 flags for network connectivity and Bluetooth.
 * The analysis calls read shared state. setExecuteSceneType must be called before
 * analysisExecuteResult, and setExecuteActionInfo before analysisActionExecuteResult for that
 * action, or those calls send nothing. clearDataCache resets this state between runs.
 */
package com.tuya.smart.scene.execute

import android.bluetooth.BluetoothAdapter
import com.tuya.smart.base.utils.TYNetworkUtils
import com.tuya.smart.scene.execute.model.ActionExecuteStatus
import com.tuya.smart.scene.execute.model.ExecuteActionInfoBean
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.execute.model.TargetType
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.sceneTypeArray
import com.tuya.smart.statapi.StatService
import kotlin.collections.LinkedHashMap
import kotlin.Pair

object ExecuteAnalysisUtil {
    private const val ANALYSIS_EXECUTE_STATUS = "ty_4smya38jh8q3wqu0rob94o43i1rror3z"
    private const val ANALYSIS_EXECUTE_RESULT = "ty_or0qc4wfs517y8n8d1du2yn56k79lafj"
    private const val ANALYSIS_ACTION_EXECUTE_RESULT = "ty_in4sf3ep1warq1vxrl8wzrtbgdwmpx75"

    /**
     * When this resolves to null, every event is dropped by the safe calls below.
     */
    private val analysisService: StatService? by lazy {
        analysisService()
    }

    private var executeSceneType: String? = null
    var gidSidList = mutableListOf<Pair<String, String>>()
    /**
     * Keyed by action id, with entries in insertion order. Entries are filled by
     * setExecuteActionInfo and read when each action's result is reported.
     */
    private val executeActionInfoMap = LinkedHashMap<String, ExecuteActionInfoBean>()


    fun analysisActionExecuteResult(sceneId: String, action: SceneAction, isNewLocal: Boolean, status: ActionExecuteStatus) {
        // An action with no recorded info produces no event.
        val executeInfo = executeActionInfoMap[action.id] ?: return
        val map = mutableMapOf<String, Any>()

        map["action_id"] = action.id
        map["scene_id"] = sceneId
        map["isNewLocalScene"] = if (isNewLocal) 1 else 0
        map["network_enable"] = if (TYNetworkUtils.isConnected()) 1 else 0
        // A null default adapter, as on hardware without Bluetooth, is reported as 0.
        map["ble_enable"] = if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) 1 else 0
        val target = executeInfo.target
        target?.let {
            map["target"] = target
            // The target picks which id key is added. The id is filled only when the executor
            // matches that target kind, and is otherwise an empty string. For example, a gateway
            // target with executor "dpIssue" reports the communicationId of the entity's device,
            // or "" if that device is not found. A target matching no branch adds only the
            // "target" key.
            if(target == TargetType.TARGET_GATEWAY.value){
                val gatewayId =  if(action.actionExecutor == "dpIssue"){
                    DeviceUtil.getDevice(action.entityId)?.communicationId ?: ""
                }else ""
                map["gateway_id"]= gatewayId
            }else if(target == TargetType.TARGET_GROUP.value){
                val groupId = if(action.actionExecutor == "deviceGroupDpIssue") action.entityId ?: "" else ""
                map["device_group_id"] = groupId
            }else if(target == TargetType.TARGET_INFRARE.value || target == TargetType.TARGET_DEVICE.value){
                val deviceId = if(action.actionExecutor in deviceTypeActionArray) action.entityId ?: "" else ""
                map["device_id"] = deviceId
            }else if(target == TargetType.TARGET_CLOUD_SCENE.value){
                val subSceneId = if(action.actionExecutor in sceneTypeArray) action.entityId ?: "" else ""
                map["sub_scene_id"] = subSceneId
            }
        }

        executeInfo.protocol?.let {
            map["protocol"] = it
        }
        executeInfo.status?.let {
            map["status"] = it
        }

        // Any status other than success is reported as 0.
        map["result"] =
            if (status == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS) 1 else 0

        analysisService?.eventObjectMap(ANALYSIS_ACTION_EXECUTE_RESULT, map)
    }

    /**
     * analysis 执行结果
     */
    fun analysisExecuteResult(sceneId: String, result: Boolean, isNewLocal : Boolean) {
        // Nothing is sent while the scene type is unset, for example after clearDataCache.
        executeSceneType?.let {  executeSceneType ->
            val map = mutableMapOf<String, Any>()
            map["scene_id"] = sceneId
            map["executeType"] = executeSceneType
            map["result"] = if (result) 1 else 0
            map["isNewLocalScene"] = if (isNewLocal) 1 else 0
            map["network_enable"] = if (TYNetworkUtils.isConnected()) 1 else 0
            map["ble_enable"] = if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) 1 else 0

            analysisService?.eventObjectMap(ANALYSIS_EXECUTE_RESULT, map)
        }
    }

    /**
     * analysis 场景执行状态
     */
    fun analysisExecuteStatus(sceneId: String, executeStatus: ExecuteStatus){
        val map = mutableMapOf<String, Any>()
        map["scene_id"] = sceneId
        // EXECUTE_ALL_OFFLINE sends executable 0 with error_code 5, and EXECUTE_ALL_REMOVE sends
        // executable 0 with error_code 6. Every other status sends executable 1 and no error_code.
        when(executeStatus){
            ExecuteStatus.EXECUTE_ALL_OFFLINE -> {
                map["executable"] = 0
                map["error_code"] = 5
            }
            ExecuteStatus.EXECUTE_ALL_REMOVE -> {
                map["executable"] = 0
                map["error_code"] = 6
            }
            else -> {
                map["executable"] = 1
            }
        }
        analysisService?.eventObjectMap(ANALYSIS_EXECUTE_STATUS, map)
    }

    fun clearDataCache() {
        executeSceneType = null
        gidSidList.clear()
        executeActionInfoMap.clear()
    }


    /**
     * 设置执行action信息
     */
    fun setExecuteActionInfo(actionId: String, target : String, status: Int, protocol: String) {
        // The first call for an id creates the entry. Later calls overwrite all three fields of
        // the same bean.
        if(executeActionInfoMap[actionId] == null){
            executeActionInfoMap[actionId] = ExecuteActionInfoBean()
        }
        executeActionInfoMap[actionId]?.also {
            it.target = target
            it.status = status
            it.protocol = protocol
        }
    }

    /**
     * 设置执行场景的类型
     */
    fun setExecuteSceneType(type: String) {
        executeSceneType = type
    }
}
