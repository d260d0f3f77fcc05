// Stand-in for the cloud Home SDK's user, home, device and timer services (not served); they answer from
// CloudStandIn's state, on the main thread like the SDK.
package com.tuya.smart.standin

import com.tuya.smart.android.device.builder.TuyaTimerBuilder
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.api.ITuyaUser
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.api.ITuyaHomeManager
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaTimer
import com.tuya.smart.sdk.api.WifiSignalListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.Timer
import com.tuya.smart.sdk.bean.TimerTask
import org.json.JSONException
import org.json.JSONObject

private const val NOT_LOGGED_IN = "USER_SESSION_LOSS"
private const val NO_DEVICE = "DEVICE_NOT_EXIST"

object StandInUser : ITuyaUser {
    override fun loginWithUid(countryCode: String?, uid: String?, password: String?, callback: ILoginCallback?) {
        val (user, error) = CloudStandIn.login(countryCode, uid, password)
        CloudStandIn.post {
            if (user != null) {
                StandInSession.loginSucceeded()
                callback?.onSuccess(user)
            } else callback?.onError(error, if (error == "USER_PASSWD_WRONG") "密码错误" else "账号不存在")
        }
    }

    override fun logout(callback: ILogoutCallback?) {
        CloudStandIn.logout()
        CloudStandIn.post { StandInSession.loggedOut(); callback?.onSuccess() }
    }
}

object StandInHomeManager : ITuyaHomeManager, ITuyaHomeDataManager {
    override fun queryHomeList(callback: ITuyaGetHomeListCallback?) {
        val homes = CloudStandIn.homes()
        CloudStandIn.post {
            if (homes != null) callback?.onSuccess(homes) else callback?.onError(NOT_LOGGED_IN, "登录已失效")
        }
    }

    override fun getDeviceBean(devId: String?): DeviceBean? = CloudStandIn.device(devId)?.bean

    // auto-testing tool
    override fun getHomeBean(homeId: Long) = CloudStandIn.homeDetail(homeId)
    override fun shouldAutoLoadPanelInfo() = StandInHomeData.autoLoadPanelInfo
}

class StandInHome(private val homeId: Long) : ITuyaHome {
    override fun getHomeDetail(callback: ITuyaHomeResultCallback?) {
        val home = CloudStandIn.homeDetail(homeId)
        CloudStandIn.post {
            if (home != null) callback?.onSuccess(home) else callback?.onError("HOME_NOT_EXIST", "家庭不存在")
        }
    }
}

class StandInDevice(private val devId: String?) : ITuyaDevice {
    override fun publishDps(dps: String?, callback: IResultCallback?) {
        val device = CloudStandIn.device(devId)
        val json = try { JSONObject(dps ?: "") } catch (e: JSONException) { null }
        val error = when {
            device == null -> NO_DEVICE to "设备不存在"
            device.bean.isOnline != true -> "DEVICE_OFFLINE" to "设备离线"
            json == null || json.length() == 0 -> "PARAM_ILLEGAL" to "指令格式错误"
            else -> null
        }
        CloudStandIn.post {
            if (error == null) callback?.onSuccess() else callback?.onError(error.first, error.second)
        }
        if (error == null) CloudStandIn.setDps(device!!.bean.devId, json!!)
    }

    private val registered = mutableListOf<IDevListener>()

    override fun registerDevListener(listener: IDevListener?) {
        if (devId != null && listener != null) CloudStandIn.addListener(devId, listener)
        if (listener != null) registered += listener
    }

    /** Drops the listeners registered through this instance. */
    override fun unRegisterDevListener() {
        registered.forEach { CloudStandIn.removeListener(it) }
        registered.clear()
    }

    // OTA part
    override fun requestWifiSignal(listener: WifiSignalListener?) = StandInOta.requestWifiSignal(devId, listener)

    override fun removeDevice(callback: IResultCallback?) {
        val known = CloudStandIn.device(devId) != null
        if (known) CloudStandIn.removeDevice(devId!!)
        CloudStandIn.post {
            if (known) callback?.onSuccess() else callback?.onError(NO_DEVICE, "设备不存在")
        }
    }
}

object StandInTimer : ITuyaTimer {
    override fun addTimer(builder: TuyaTimerBuilder, callback: IResultCallback?) {
        answer(callback, synchronized(CloudStandIn) {
            val device = CloudStandIn.device(builder.devId) ?: return@synchronized NO_DEVICE
            val timer = Timer().apply { timerId = CloudStandIn.newTimerId() }
            if (!fill(timer, builder)) return@synchronized "PARAM_ILLEGAL"
            device.timers += CloudStandIn.TimerEntry(builder.taskName ?: "", timer)
            null
        })
    }

    override fun updateTimer(builder: TuyaTimerBuilder, callback: IResultCallback?) {
        answer(callback, synchronized(CloudStandIn) {
            val device = CloudStandIn.device(builder.devId) ?: return@synchronized NO_DEVICE
            val entry = device.timers.firstOrNull { it.taskName == builder.taskName && it.timer.timerId == builder.timerId }
                ?: return@synchronized "TIMER_NOT_EXIST"
            val updated = Timer().apply { timerId = entry.timer.timerId }
            if (!fill(updated, builder)) return@synchronized "PARAM_ILLEGAL"
            device.timers[device.timers.indexOf(entry)] = CloudStandIn.TimerEntry(entry.taskName, updated)
            null
        })
    }

    /**
     * The type argument is ignored here, so timers are looked up by devId alone as device timers;
     * in the Tuya SDK the TimerDeviceTypeEnum tells device timers from group timers.
     */
    override fun getTimerList(taskName: String?, devId: String?, type: TimerDeviceTypeEnum?,
                              callback: ITuyaDataCallback<TimerTask>?) {
        val task = synchronized(CloudStandIn) {
            CloudStandIn.device(devId)?.timers?.filter { it.taskName == taskName }?.map { copy(it.timer) }
        }?.let { TimerTask().apply { timerList = it.toMutableList() } }
        CloudStandIn.post {
            if (task != null) callback?.onSuccess(task) else callback?.onError(NO_DEVICE, "设备不存在")
        }
    }

    /**
     * As in getTimerList, type is ignored and the ids are matched only against the timers of the
     * device found by devId.
     */
    override fun updateTimerStatus(devId: String?, type: TimerDeviceTypeEnum?, ids: List<String>?,
                                   action: TimerUpdateEnum?, callback: IResultCallback?) {
        answer(callback, synchronized(CloudStandIn) {
            val device = CloudStandIn.device(devId) ?: return@synchronized NO_DEVICE
            val entries = ids.orEmpty().map { id ->
                device.timers.firstOrNull { it.timer.timerId.toString() == id } ?: return@synchronized "TIMER_NOT_EXIST"
            }
            when (action) {
                TimerUpdateEnum.OPEN -> entries.forEach { it.timer.status = 1 }
                TimerUpdateEnum.CLOSE -> entries.forEach { it.timer.status = 0 }
                TimerUpdateEnum.DELETE -> device.timers.removeAll(entries)
                null -> return@synchronized "PARAM_ILLEGAL"
            }
            null
        })
    }

    /** Builder actions are {"dps":{...},"time":"HH:mm"}. */
    private fun fill(timer: Timer, b: TuyaTimerBuilder): Boolean {
        val actions = try { JSONObject(b.actions ?: "") } catch (e: JSONException) { return false }
        val dps = actions.optJSONObject("dps") ?: return false
        timer.time = actions.optString("time").ifEmpty { return false }
        timer.value = dps.toString()
        timer.loops = b.loops ?: "0000000"
        timer.remark = b.aliasName
        timer.status = b.status
        timer.isAppPush = b.isAppPush
        return true
    }

    private fun copy(t: Timer) = Timer().apply {
        timerId = t.timerId; time = t.time; loops = t.loops; value = t.value
        status = t.status; remark = t.remark; isAppPush = t.isAppPush
    }

    private fun answer(callback: IResultCallback?, error: String?) = CloudStandIn.post {
        if (error == null) callback?.onSuccess() else callback?.onError(error, "定时操作失败")
    }
}
