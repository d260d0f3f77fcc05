/*
 * Forwards message loading and deletion to a camera message repo inside launchSafely and passes
 * the caller's callback straight through. Results come from the repo, and any thrown error becomes
 * a failure callback.
 */
package com.sytadex.camera.ui.fragment.message.vm

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.bean.CameraMessageResponse
import com.sytadex.camera.ui.fragment.message.repo.CameraMessageRepo

class MessageViewModel : BaseViewModel() {

    private val repositoryLazy = lazy { CameraMessageRepo() }

    private val repository: CameraMessageRepo
        get() = repositoryLazy.value

    fun deleteMessages(ids: MutableList<String>, onResult: (Boolean) -> Unit) {
        // A delete that throws is reported as failed.
        launchSafely({
            repository.deleteMotionMessages(ids, onResult)
        },{
            onResult(false)
        })
    }

    fun loadMessages(devId:String,startTime: Int, endTime: Int, beanResponse: (List<CameraMessageResponse>?) -> Unit){
        launchSafely({
            repository.fetchAlarmMessages(devId,startTime,endTime,beanResponse)
        },{
            // A failure yields null rather than an empty list, so callers can tell an error apart
            // from no messages.
            beanResponse(null)
        })
    }

    fun clearMessages() {
        repository.destroy()
    }
}
