/*
 * Holds one scene action's execution status, flagged when under a delay.
 */
package com.tuya.smart.scene.execute.model

import com.tuya.smart.scene.model.action.SceneAction

data class ActionExecuteResult(
    val underDelay: Boolean = false,
    val action: SceneAction,
    val executeStatus: ActionExecuteStatus
)
