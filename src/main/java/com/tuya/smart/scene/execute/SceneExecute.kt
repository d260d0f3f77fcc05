package com.tuya.smart.scene.execute

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.scene.api.ISceneService
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.execute.model.TargetType
import com.tuya.smart.scene.lib.SceneService
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.sceneTypeArray
import com.tuya.smart.statapi.StatService

/** The scene services that a run uses. */
fun sceneService(): ISceneService = SceneService

/** The analytics service of the component registry, or null when there is none. */
fun analysisService(): StatService? = PluginManager.service(StatService::class.java)

/**
 * How reachable a device or group action is when the run starts.
 */
private enum class Reach { ONLINE, OFFLINE, REMOVED }

/**
 * Runs a scene. Its device and group actions (deleted ones left out) are checked first: when all of
 * them are removed the run gives EXECUTE_ALL_REMOVE, when none can be reached EXECUTE_ALL_OFFLINE, and
 * nothing is sent. Otherwise a new local scene is sent through the execute service (gateway locally, over
 * MQTT or the cloud as it decides) and any other scene goes to [executeOnCloud]. Each device action and
 * the scene type are recorded for the analytics that the result monitor sends.
 */
suspend fun execute(
    executeScene: ExecuteScene,
    executeOnCloud: (sceneId: String, isLocal: Boolean, actions: List<SceneAction>?) -> Unit
): ExecuteStatus {
    // A null flag counts as not local.
    val isLocal = executeScene.newLocalScene == true
    val deviceActions = executeScene.actions.filter {
        !it.isDevDelMark && (it.actionExecutor in deviceTypeActionArray || it.actionExecutor == "deviceGroupDpIssue")
    }
    // Clears earlier analytics data before this run records its own.
    ExecuteAnalysisUtil.clearDataCache()
    ExecuteAnalysisUtil.setExecuteSceneType(if (isLocal) "local" else "cloud")
    val reaches = deviceActions.map { action ->
        val reach = reachOf(action)
        ExecuteAnalysisUtil.setExecuteActionInfo(action.id, targetOf(action), if (reach == Reach.ONLINE) 1 else 0,
            if (isLocal) "local" else "cloud")
        reach
    }
    executeScene.actions.filter { it.actionExecutor in sceneTypeArray }.forEach {
        ExecuteAnalysisUtil.setExecuteActionInfo(it.id, TargetType.TARGET_CLOUD_SCENE.value, 1, "cloud")
    }
    val status = when {
        // All-removed must be checked first, because an all-removed list also has no ONLINE entry.
        // For example, [REMOVED, OFFLINE] gives ALL_OFFLINE. An empty list falls through to local
        // or cloud.
        reaches.isNotEmpty() && reaches.all { it == Reach.REMOVED } -> ExecuteStatus.EXECUTE_ALL_REMOVE
        reaches.isNotEmpty() && reaches.none { it == Reach.ONLINE } -> ExecuteStatus.EXECUTE_ALL_OFFLINE
        isLocal -> ExecuteStatus.EXECUTE_LOCAL
        else -> ExecuteStatus.EXECUTE_CLOUD
    }
    ExecuteAnalysisUtil.analysisExecuteStatus(executeScene.sceneId, status)
    when (status) {
        ExecuteStatus.EXECUTE_LOCAL -> sceneService().executeService().executeScene(NormalScene().apply {
            id = executeScene.sceneId
            // Sends every action of the scene, including those left out of the reachability check.
            actions = executeScene.actions
            isNewLocalScene = true
        }, null)
        // isLocal is always false here, since local scenes take the branch above.
        ExecuteStatus.EXECUTE_CLOUD -> executeOnCloud(executeScene.sceneId, false, executeScene.actions)
        else -> {}
    }
    return status
}

private fun reachOf(action: SceneAction): Reach {
    if (action.actionExecutor == "deviceGroupDpIssue") {
        // A missing or non-numeric group id, or an unknown group, counts as removed.
        val groupId = action.entityId?.toLongOrNull() ?: return Reach.REMOVED
        DeviceUtil.getGroupDevice(groupId) ?: return Reach.REMOVED
        val devices = DeviceUtil.getGroupDevices(groupId).orEmpty()
        // A group is online if any member device is online or the group is reachable locally.
        return if (devices.any { it.isOnline == true } || DeviceUtil.isGroupDeviceLocalOnline(groupId)) Reach.ONLINE else Reach.OFFLINE
    }
    val device = action.entityId?.let { DeviceUtil.getDevice(it) } ?: return Reach.REMOVED
    return if (device.isOnline == true || DeviceUtil.isDeviceLocalOnline(device)) Reach.ONLINE else Reach.OFFLINE
}

private fun targetOf(action: SceneAction): String {
    if (action.actionExecutor == "deviceGroupDpIssue") return TargetType.TARGET_GROUP.value
    if (action.actionExecutor == "irIssueVii") return TargetType.TARGET_INFRARE.value
    val device = action.entityId?.let { DeviceUtil.getDevice(it) }
    val gateway = device?.communicationId
    // A device whose communicationId is set and differs from its own devId is reached through a
    // gateway. An unknown device counts as a plain device.
    return if (!gateway.isNullOrEmpty() && gateway != device.devId) TargetType.TARGET_GATEWAY.value else TargetType.TARGET_DEVICE.value
}
