/*
 * Groups a scene ID with its actions and an optional local-scene flag.
 */
package com.tuya.smart.scene.execute.model

import com.tuya.smart.scene.model.action.SceneAction

data class ExecuteScene(
    val sceneId: String,
    val actions: List<SceneAction>,
    val newLocalScene: Boolean?
)
