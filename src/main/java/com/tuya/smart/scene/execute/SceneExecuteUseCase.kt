package com.tuya.smart.scene.execute

import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.model.action.SceneAction

open class SceneExecuteUseCase(private val executeScene: ExecuteScene){

    suspend fun execute(): ExecuteStatus{
        // The package's execute (SceneExecute.kt) drives the run and calls back here; null actions
        // become an empty list.
        return execute(executeScene){sceneId, isLocal, actions ->
            executeSceneOnCloud(sceneId, actions ?: emptyList())
        }
    }

    /**
     * Only the scene id reaches the cloud call; subclasses can override to use the actions.
     */
    open fun executeSceneOnCloud(sceneId: String, actions: List<SceneAction>){
        DeviceUtil.sceneService.executeService().executeSceneOnCloud(sceneId)
    }
}
