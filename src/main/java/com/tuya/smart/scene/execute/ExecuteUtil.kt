/*
 * Runs a manual scene away from the main thread and delivers the resulting status on the main
 * thread. The scene's id, its actions (null becomes an empty list) and its local flag are wrapped
 * in an ExecuteScene for SceneExecuteUseCase.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.model.NormalScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ExecuteUtil {

    /**
     * With a SupervisorJob, a failed launch does not cancel the scope's other launches.
     */
    private val job = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    fun executeManual(scene: NormalScene, callback: IResultCallback<ExecuteStatus>){
        coroutineScope.launch(Dispatchers.Main) {
            val status = withContext(Dispatchers.IO) {
                val executeScene = ExecuteScene(
                    scene.id, scene.actions ?: emptyList(),
                    scene.isNewLocalScene
                )
                SceneExecuteUseCase(executeScene).execute()
            }
            // Only onSuccess is called, so if execution throws, the callback never fires.
            callback.onSuccess(status)
        }
    }
}
