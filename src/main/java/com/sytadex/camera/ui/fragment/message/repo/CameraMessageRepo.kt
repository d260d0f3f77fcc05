/*
 * Wraps the camera SDK's message object to list a device's alarm categories, fetch its alarm
 * messages between two times and delete motion messages. Each suspend method only moves onto the
 * IO dispatcher to send the SDK request and returns before the answer comes. Results reach the
 * caller later through the lambda it passed, via one of the nested callback classes. One message
 * object is created at construction and shared by every call until destroy releases it.
 */
package com.sytadex.camera.ui.fragment.message.repo

import com.sytadex.camera.bean.CameraMessageResponse
import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.GsonUtil
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraMessageRepo {
    /**
     * Query and delete calls are skipped while this is null, whereas fetchAlarmMessages throws.
     */
    private var cameraMessage: ITYCameraMessage? = null

    init {
        val message = TuyaIPCSdk.getMessage()
        if (cameraMessage == null) {
            cameraMessage = message.createCameraMessage()
        }
    }

    suspend fun queryAlarmClassify(devId: String, onResult: (List<CameraMessageClassifyBean>?) -> Unit) =
        withContext(Dispatchers.IO) {
            cameraMessage?.queryAlarmDetectionClassify(
                devId,
                ClassifyResultCallback(onResult)
            )
            // Returns the callback itself, not the result; results only arrive later through onResult
            // once the SDK calls back.
            onResult
        }

    class ClassifyResultCallback(private val onResult: (List<CameraMessageClassifyBean>?) -> Unit) :
        ITuyaResultCallback<List<CameraMessageClassifyBean>> {
        override fun onSuccess(result: List<CameraMessageClassifyBean>?) {
            // Logs the whole list as JSON before handing it on.
            AppLogger.logLong(GsonUtil.getGson().toJson(result))
            onResult(result)
        }

        /**
         * A failure is reported to onResult as null.
         */
        override fun onError(errorCode: String, errorMessage: String) {
            onResult(null)
        }
    }

    suspend fun fetchAlarmMessages(
        devId: String,
        startTime: Int,
        endTime: Int,
        beanResponse: (List<CameraMessageResponse>?) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // The request is sent and the function returns without waiting; beanResponse receives
            // the converted list later from AlarmMessageCallback.
            cameraMessage!!.getAlarmDetectionMessageList(
                devId, startTime, endTime, null, 0, Int.MAX_VALUE,
                AlarmMessageCallback(beanResponse)
            )
        }
    }

    fun destroy() {
        cameraMessage?.destroy()
    }

    suspend fun deleteMotionMessages(ids: List<String>, onResult: (Boolean) -> Unit) =
        withContext(Dispatchers.IO) {
            // The expression's value is whatever the SDK call returns, or null when cameraMessage
            // is null; the delete outcome arrives only through onResult.
            cameraMessage?.deleteMotionMessageList(ids, DeleteResultCallback(onResult))
        }


    class DeleteResultCallback(private val onResult: (Boolean) -> Unit) :
        ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            // Any success counts as true, even when the SDK reports a null or false result.
            onResult(true)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            onResult(false)
        }
    }

    class AlarmMessageCallback(private val beanResponse: (List<CameraMessageResponse>?) -> Unit) :
        ITuyaResultCallback<List<CameraMessageBean>> {
        override fun onSuccess(result: List<CameraMessageBean>?) {
            // Maps each SDK bean to the app's response type with the checked and edit flags
            // cleared. A null result gives an empty list rather than null, so callers can tell
            // success from failure. For example, three beans give three responses.
            val messageList = arrayListOf<CameraMessageResponse>()
            result?.forEach {
                val response = CameraMessageResponse().apply {
                    id = it.id
                    attachPics = it.attachPics
                    msgTitle = it.msgTitle
                    dateTime = it.dateTime
                    msgContent = it.msgContent
                    isChecked = false
                    isEdit = false
                }
                messageList.add(response)
            }
            beanResponse(messageList)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            beanResponse(null)
        }
    }
}
