/*
 * Wraps the Tuya SDK timer API so timers for a device can be added, listed, updated and switched,
 * and each call uses the same fixed task name. Every suspend method moves to Dispatchers.IO,
 * issues one SDK request and reports the outcome through a caller-supplied callback, not a return
 * value. The add and update methods build the same dps action JSON from the detection flags and
 * time and pass loops, remark, status and push straight to the builder. The update method also
 * names the timer by id, and updateTimerStatus acts on a timer by its string id.
 */
package com.sytadex.camera.ui.fragment.alarmtiming.repo

import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.GsonUtil
import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlarmTimingRepository {

    /**
     * 添加设备定时
     */
    suspend fun addTimer(
        devId: String,
        motionDetection: Boolean,
        soundDetection: Boolean?,
        push: Boolean,
        switchStatus: Int,
        loops: String,
        time: String,
        remark: String,
        onResult: (Boolean) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Dp 134 is always set from motionDetection, and dp 139 is added only when
            // soundDetection is not null. For example, true, false and "08:00" give
            // {"dps":{"134":true,"139":false}, "time":"08:00"}, while a null sound flag leaves
            // only 134.
            val json =
                if (soundDetection != null)
                    """
                {"dps":{"134":$motionDetection,"139":$soundDetection}, "time":"$time"}
            """.trimIndent()
                else """
                {"dps":{"134":$motionDetection}, "time":"$time"}
            """.trimIndent()

            AppLogger.logLong("dps=====$json  loops====$loops  remark==$remark  switchStatus==$switchStatus  push==$push")

            // 构造参数
            val builder = TuyaTimerBuilder.Builder()
                .taskName("axbMobileTracking")
                .devId(devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(json)
                .loops(loops)
                .aliasName(remark)
                .status(switchStatus)
                .appPush(push)
                .build()

            // 调 SDK
            TuyaHomeSdk.getTimerInstance().addTimer(
                builder,
                object : IResultCallback {
                    // The SDK error code and message are dropped, so the caller only receives
                    // false.
                    override fun onError(code: String?, error: String?) {
                        onResult(false)
                    }

                    override fun onSuccess() {
                        onResult(true)
                    }
                })
        }
    }


    /**
     * 查询设备定时列表
     */
    suspend fun queryTimers(
        devId: String,
        onTimerList: (TimerTask?) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            TuyaHomeSdk.getTimerInstance().getTimerList(
                "axbMobileTracking",
                devId,
                TimerDeviceTypeEnum.DEVICE,
                object : ITuyaDataCallback<TimerTask> {
                    override fun onSuccess(result: TimerTask?) {
                        // The whole TimerTask is logged as JSON before it is handed to the caller.
                        AppLogger.logLong("定时列表：" + GsonUtil.getGson().toJson(result))
                        onTimerList(result)
                    }

                    // On error, onTimerList gets null.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        onTimerList(null)
                    }
                }
            )
        }
    }


    /**
     * This builds the same request as addTimer plus timerId, which picks the existing timer to
     * change; any edit to the action JSON or builder fields in one method should be made in the
     * other too.
     */
    suspend fun updateTimer(
        timerId: Long,
        devId: String,
        motionDetection: Boolean,
        soundDetection: Boolean?,
        push: Boolean,
        switchStatus: Int,
        loops: String, time: String, remark: String,
        onResult: (Boolean) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val json =
                if (soundDetection != null)
                    """
                {"dps":{"134":$motionDetection,"139":$soundDetection}, "time":"$time"}
            """.trimIndent()
                else """
                {"dps":{"134":$motionDetection}, "time":"$time"}
            """.trimIndent()

            AppLogger.logLong("dps=====$json  loops====$loops  remark==$remark  switchStatus==$switchStatus  push==$push")

            // 构造参数
            val builder = TuyaTimerBuilder.Builder()
                .timerId(timerId)
                .taskName("axbMobileTracking")
                .devId(devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(json)
                .loops(loops)
                .aliasName(remark)
                .status(switchStatus)
                .appPush(push)
                .build()
            // 调 SDK
            TuyaHomeSdk.getTimerInstance().updateTimer(
                builder,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        onResult(false)
                    }

                    override fun onSuccess() {
                        onResult(true)
                    }
                })
        }
    }

    /**
     * Applies the enable, disable or delete style action in TimerUpdateEnum to a single timer;
     * unlike the add and update methods, failures are logged with their code and message before
     * false is reported.
     */
    suspend fun updateTimerStatus(
        devId: String,
        id: String,
        action: TimerUpdateEnum,
        onResult: (Boolean) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // The SDK call takes a list of ids, so the single id is wrapped in a one-element list.
            val list = mutableListOf<String>()
            list.add(id)
            TuyaHomeSdk.getTimerInstance().updateTimerStatus(
                devId,
                TimerDeviceTypeEnum.DEVICE,
                list,
                action,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        AppLogger.logLong("操作失败 code:" + code + "  error:" + error)
                        onResult(false)
                    }

                    override fun onSuccess() {
                        onResult(true)
                    }
                })
        }
    }
}
