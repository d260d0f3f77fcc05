/*
 * Passes alarm timer requests for a device from the screen to a lazily built
 * AlarmTimingRepository, each inside launchSafely. Adding, querying, updating and switching timers
 * hand the caller's callback straight to the repository, so results arrive however the repository
 * reports them.
 */
package com.sytadex.camera.ui.fragment.alarmtiming.vm

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.ui.fragment.alarmtiming.repo.AlarmTimingRepository
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.TimerTask

class AlarmTimingViewModel : BaseViewModel() {
    /**
     * Built on first use, so a view model whose methods are never called never creates a
     * repository.
     */
    private val repository by lazy {
        AlarmTimingRepository()
    }

    fun saveAlarm(
        devId:String,
        motionDetection:Boolean,
        soundDetection:Boolean?,
        push:Boolean,
        switchStatus:Int,
        loops:String,
        time:String,
        remark:String, onResult: (success: Boolean) -> Unit){
        // The empty second block passed to launchSafely means a thrown failure reaches no
        // callback, so onResult may never be called and the caller gets no result.
        launchSafely({
            repository.addTimer(devId, motionDetection,soundDetection, push, switchStatus, loops, time, remark, onResult)
        },{})
    }

    fun queryTimerTasks(devId:String,onTimerTask: (timerTask: TimerTask?) -> Unit) {
        launchSafely({
            // The lambda passes on whatever timer the repository hands over, null included,
            // without changing it.
            repository.queryTimers(devId) { onTimerTask(it) }
        },{})
    }

    fun updateAlarm(
        timerId: Long,
        devId:String,
        motionDetection:Boolean,
        soundDetection:Boolean?,
        push:Boolean,
        switchStatus:Int,
        loops:String,
        time:String,
        remark:String, onResult: (success: Boolean) -> Unit
    ){
        launchSafely({
            // timerId picks which existing timer the repository changes, and the other arguments
            // match those of saveAlarm.
            repository.updateTimer(timerId,devId, motionDetection, soundDetection, push, switchStatus, loops, time, remark, onResult)
        },{})
    }

    //更新定时任务的状态
    fun updateTimerStatus(devId: String, id: String, action: TimerUpdateEnum, onResult: (success: Boolean) -> Unit){
        // action chooses the status change applied to the timer with this id on devId.
        launchSafely({
            repository.updateTimerStatus(devId, id , action, onResult)
        },{})
    }
}
