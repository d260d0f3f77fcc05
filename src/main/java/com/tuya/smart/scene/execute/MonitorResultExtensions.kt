/*
 * Turns a scene execution into a live stream of per-action statuses. Every action not marked
 * deleted starts as loading, and the actions are then walked in order, each device, mesh or group
 * action waiting up to 8 seconds for its target to report. A full snapshot of the list is emitted
 * after each step. Delay actions mark every later action as delayed, emit, and suspend for their
 * duration before the walk continues. The private monitor functions bridge a registered listener
 * into a suspension and unregister it if the wait is cancelled; once the walk ends, per-action and
 * per-scene analysis is reported and its cache cleared.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ActionExecuteStatus
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Being a cold flow, nothing is monitored until it is collected, and each collection repeats the
 * whole walk, including delays and listener registration.
 */
fun ExecuteScene.monitorResult(): Flow<List<ActionExecuteResult>> = flow {
    val actionList = actions.filter {
        !it.isDevDelMark
    }
    // The list is changed in place by index; each emit sends a copy made with toList, so a
    // collector never sees later changes.
    val executeResultList = actionList.map {
        ActionExecuteResult(false, it, EXECUTE_ACTION_RESULT_LOADING)
    }.toMutableList()
    emit(executeResultList.toList())
    // Holds entity ids already monitored, so several actions on one device or group wait only
    // once; the status found for the first is written to every entry sharing that entity id.
    val deviceIdSet = mutableSetOf<String>()
    actionList.forEachIndexed { index, sceneAction ->
        val executeStatus: ActionExecuteStatus? = when {
            sceneAction.actionExecutor in deviceTypeActionArray || sceneAction.actionExecutor == "deviceGroupDpIssue" -> {
                if (sceneAction.entityId in deviceIdSet) {
                    // A repeated entity skips monitoring, since its entry was already updated by
                    // the earlier action's status loop; this also skips the step's emission.
                    return@forEachIndexed
                } else {
                    deviceIdSet += sceneAction.entityId!!
                }
                // The device lookup runs for group actions too, but the group branch below is
                // checked first, so the device only matters when no group is found.
                val device = DeviceUtil.getDevice(sceneAction.entityId!!)
                val groupBean = if (sceneAction.actionExecutor == "deviceGroupDpIssue") {
                    DeviceUtil.getGroupDevice(sceneAction.entityId!!.toLong())
                } else {
                    null
                }
                when {
                    // On timeout, withTimeoutOrNull cancels the suspended monitor, whose
                    // cancellation handler unregisters the listener, and yields null, which is
                    // mapped here to time-out.
                    groupBean != null -> withTimeoutOrNull(8000L) {
                        monitorGroupChange(groupBean)
                    } ?: EXECUTE_ACTION_RESULT_TIME_OUT

                    device != null -> {
                        when {
                            // IR actions are taken as successful without waiting once the device
                            // is found.
                            sceneAction.actionExecutor == "irIssueVii" -> EXECUTE_ACTION_RESULT_SUCCESS
                            device.isBlueMesh || device.isSigMesh -> {
                                withTimeoutOrNull(8000L) {
                                    monitorMeshChange(device)
                                } ?: EXECUTE_ACTION_RESULT_TIME_OUT
                            }

                            else -> {
                                withTimeoutOrNull(8000L) {
                                    monitorDeviceChange(device)
                                } ?: EXECUTE_ACTION_RESULT_TIME_OUT
                            }
                        }
                    }

                    else -> {
                        // Neither a group nor a device was found for the entity, so every entry on
                        // it is marked removed; null then skips the common status update below,
                        // but the snapshot is still emitted.
                        executeResultList.forEachIndexed { index, executeActionResult ->
                            if (sceneAction.entityId == executeActionResult.action.entityId) {
                                executeResultList[index] = ActionExecuteResult(
                                    executeResultList[index].underDelay,
                                    executeActionResult.action,
                                    EXECUTE_ACTION_RESULT_REMOVE
                                )
                            }
                        }
                        null
                    }
                }
            }

            else -> {
                when (sceneAction.actionExecutor) {
                    "delay" -> {
                        // Values may be numbers or strings, since each goes through toString; a
                        // missing or unparsable value counts as 0. Example: minutes 1 and seconds
                        // "30" give (60 + 30) * 1000 = 90000 ms.
                        val minutes = sceneAction.executorProperty["minutes"]?.toString()?.toIntOrNull() ?: 0
                        val seconds = sceneAction.executorProperty["seconds"]?.toString()?.toIntOrNull() ?: 0
                        val timeDelay = (minutes * 60 + seconds) * 1000
                        // Actions after the delay are shown as delayed and monitored again once it has passed
                        executeResultList.forEachIndexed { executeIndex, executeActionResult ->
                            if (executeIndex > index) {

                                val delayAction = actionList[executeIndex]
                                // Forgetting the entity lets an action after the delay be
                                // monitored afresh rather than skipped as a duplicate of one
                                // before it.
                                if (delayAction.entityId in deviceIdSet) {
                                    deviceIdSet.remove(delayAction.entityId)
                                }
                                executeResultList[executeIndex] = ActionExecuteResult(
                                    true,
                                    executeActionResult.action,
                                    EXECUTE_ACTION_RESULT_DELAY
                                )
                            }
                        }
                        emit(executeResultList.toList())
                        // Suspends the flow itself, so the collector sees the delayed snapshot
                        // throughout and no later action is looked at until the wait ends.
                        delay(timeDelay.toLong())
                        // A delay has no status of its own, so after the wait this step skips the
                        // status update and the step's last emission; the analysis below covers it.
                        return@forEachIndexed
                    }

                    else -> {
                        // Any other executor has nothing to wait for and counts as successful at
                        // once.
                        EXECUTE_ACTION_RESULT_SUCCESS
                    }
                }
            }
        }
        // The status goes to every entry with the same entity id, keeping each entry's underDelay
        // flag.
        executeStatus?.let {
            executeResultList.forEachIndexed { index, executeActionResult ->
                if (sceneAction.entityId == executeActionResult.action.entityId) {
                    executeResultList[index] = ActionExecuteResult(
                        executeResultList[index].underDelay,
                        executeActionResult.action,
                        executeStatus
                    )
                }
            }
        }
        emit(executeResultList.toList())
    }
    var hasExecuteSuccess = false
    // Analysis runs once the actions are settled: each entry against its own action, and the scene
    // counts as successful if any entry has succeeded.
    executeResultList.forEach {
        ExecuteAnalysisUtil.analysisActionExecuteResult(
            sceneId,
            it.action,
            newLocalScene ?: false,
            it.executeStatus
        )
        // One successful action is enough for the scene to be reported as successful; actions
        // still loading, delayed, removed, offline or timed out count as not successful.
        if (!hasExecuteSuccess && it.executeStatus == EXECUTE_ACTION_RESULT_SUCCESS) {
            hasExecuteSuccess = true
        }
    }
    ExecuteAnalysisUtil.analysisExecuteResult(sceneId, hasExecuteSuccess, newLocalScene ?: false)
    // Cleared only after both analysis calls, which run once per collection, after the last
    // action.
    ExecuteAnalysisUtil.clearDataCache()
}

/**
 * A virtual device resolves to success at once and an offline one to offline; an online one succeeds
 * when it reports its dps.
 */
private suspend fun monitorDeviceChange(device: DeviceBean) = suspendCancellableCoroutine<ActionExecuteStatus> { continuation ->
    val listener = { devId: String?, dps: String? ->
        if (continuation.isActive) {
            // Any callback with null dps or another device's id ends the wait as time-out rather
            // than waiting on.
            continuation.resume(if (dps != null && devId == device.devId) {
                EXECUTE_ACTION_RESULT_SUCCESS
            } else {
                EXECUTE_ACTION_RESULT_TIME_OUT
            }, {
                continuation.cancel()
            })
        }
    }
    // Checked before registering, so virtual and offline devices never get a listener or a
    // cancellation handler.
    if (device.isVirtual) {
        continuation.resume(EXECUTE_ACTION_RESULT_SUCCESS)
    } else if (!device.isOnline) {
        continuation.resume(EXECUTE_ACTION_RESULT_OFFLINE)
    } else {
        // The handler runs only on cancellation, such as the caller's timeout, not on a normal
        // resume; releaseMonitor unregisters by the same keys from outside this flow.
        continuation.invokeOnCancellation {
            releaseDeviceMonitor(device.devId ?: "")
        }
        DeviceUtil.sceneService.executeService().registerDeviceListener(device.devId, listener)
    }
}

/**
 * Same shape as monitorDeviceChange but for a group, keyed by the group's numeric id, with no
 * virtual or online check.
 */
private suspend fun monitorGroupChange(groupDevice: GroupBean) = suspendCancellableCoroutine<ActionExecuteStatus> { continuation ->
    val listener = { groupId: Long, dps: String? ->
        if (continuation.isActive) {
            continuation.resume(if (dps != null && groupId == groupDevice.id) {
                EXECUTE_ACTION_RESULT_SUCCESS
            } else {
                EXECUTE_ACTION_RESULT_TIME_OUT
            }, {
                continuation.cancel()
            })
        }
    }
    // A group without devices resolves to success at once.
    if (groupDevice.deviceNum <= 0) {
        continuation.resume(EXECUTE_ACTION_RESULT_SUCCESS)
    } else {
        continuation.invokeOnCancellation {
            releaseGroupMonitor(groupDevice.id)
        }
        DeviceUtil.sceneService.executeService().registerGroupListener(groupDevice.id, listener)
    }
}

/**
 * Listens per mesh, keyed by meshId, but accepts a report only when its node id matches this
 * device's nodeId.
 */
private suspend fun monitorMeshChange(device: DeviceBean) = suspendCancellableCoroutine<ActionExecuteStatus> { continuation ->
    val meshListener = { nodeId: String?, dps: String? ->
        if (continuation.isActive) {
            continuation.resume(if (dps != null && nodeId == device.nodeId) {
                EXECUTE_ACTION_RESULT_SUCCESS
            } else {
                EXECUTE_ACTION_RESULT_TIME_OUT
            }, {
                continuation.cancel()
            })
        }
    }
    when {
        device.isVirtual -> continuation.resume(EXECUTE_ACTION_RESULT_SUCCESS)
        !device.isOnline -> continuation.resume(EXECUTE_ACTION_RESULT_OFFLINE)
        // Blue mesh is checked first, so a device flagged as both uses the blue mesh listener;
        // anything else reaching here is taken as sig mesh, since monitorResult routes only those
        // two kinds to this function.
        device.isBlueMesh -> {
            continuation.invokeOnCancellation {
                releaseMeshMonitor(device.meshId ?: "")
            }
            DeviceUtil.sceneService.executeService().registerMeshDeviceListener(device.meshId, meshListener)
        }
        else -> {
            continuation.invokeOnCancellation {
                releaseSigMeshMonitor(device.meshId ?: "")
            }
            DeviceUtil.sceneService.executeService().registerSigMeshDeviceListener(device.meshId, meshListener)
        }
    }
}

/**
 * Unregisters the listener that monitorResult would register for this action, routed by executor
 * type and mesh kind in the same order; an action whose device cannot be found, or one with any
 * other executor, releases nothing.
 */
fun SceneAction.releaseMonitor() {
    when {
        actionExecutor in deviceTypeActionArray -> {
            val device = entityId?.let { DeviceUtil.getDevice(it) }
            device?.run {
                when {
                    isBlueMesh -> {
                        releaseMeshMonitor(device.meshId)
                    }
                    isSigMesh    -> {
                        releaseSigMeshMonitor(device.meshId)
                    }
                    else       -> {
                        releaseDeviceMonitor(device.devId)
                    }
                }
            }
        }
        actionExecutor == "deviceGroupDpIssue" -> {
            // Group entity ids are numeric strings here, converted the same way as in
            // monitorResult.
            releaseGroupMonitor(entityId!!.toLong())
        }
    }
}

private fun releaseDeviceMonitor(deviceId: String) {
    DeviceUtil.sceneService.executeService().unRegisterDevListener(deviceId)
}

private fun releaseGroupMonitor(groupId: Long) {
    DeviceUtil.sceneService.executeService().unRegisterGroupListener(groupId)
}

private fun releaseMeshMonitor(meshId: String) {
    DeviceUtil.sceneService.executeService().unRegisterMeshDevListener(meshId)
}

private fun releaseSigMeshMonitor(meshId: String) {
    DeviceUtil.sceneService.executeService().unRegisterSigMeshDevListener(meshId)
}
