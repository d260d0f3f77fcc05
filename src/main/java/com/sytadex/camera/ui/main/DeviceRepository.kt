/*
 * Loads the signed-in account's homes from the Tuya SDK, walks each home's detail one after
 * another and gathers only the camera devices. The final list is handed to the caller's callback,
 * never returned. Logout and a server version check sit alongside. The homeIndex field carries the
 * walk's position across the nested SDK callbacks.
 */
package com.sytadex.camera.ui.main

import app.network.ApiServiceHolder
import app.network.UpVersionService
import com.sytadex.camera.base.BaseApplication
import com.sytadex.camera.base.IoRunner
import com.sytadex.camera.bean.UpVerRequest
import com.sytadex.camera.bean.UpVerResponse
import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.GsonUtil
import com.sytadex.camera.utils.PrefsHelper
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

class DeviceRepository : IoRunner() {
    /**
     * Index of the next home that collectDevices will fetch; it is shared by every call on this
     * instance.
     */
    var homeIndex = 0

    /**
     * Returns whatever data() extracts from the version service's response, which may be null.
     */
    suspend fun checkUpVersion(content: UpVerRequest): UpVerResponse? {
        return ApiServiceHolder.getService(UpVersionService::class.java).checkUpVersion(content).data()
    }

    suspend fun queryDevices(beanResponse: (List<DeviceBean>?) -> Unit) = runOnIo {
        // Without this reset, a second query would start with homeIndex equal to the old home
        // count, skip every fetch and report an empty list at once.
        homeIndex = 0
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) {
                if (homeBeans.isEmpty()) {
                    beanResponse(null)
                    return
                }
                // Only the first home's id is saved under "homeId", even when there are several
                // homes; the !! throws if no application instance exists.
                PrefsHelper.editor(BaseApplication.getInstance()!!).put("homeId", homeBeans[0].homeId)
                AppLogger.logLong("homeId===" + homeBeans[0].homeId)
                collectDevices(homeBeans, mutableListOf(), beanResponse)
            }

            override fun onError(errorCode: String, error: String) {
                // A failure is reported as null, like an account without homes.
                AppLogger.logLong("error===s=$errorCode==s1=$error")
                beanResponse(null)
            }
        })
    }

    // Walks the homes one at a time, collecting their camera devices, then reports the list.
    private fun collectDevices(homes: List<HomeBean>, devices: MutableList<DeviceBean>, beanResponse: (List<DeviceBean>?) -> Unit) {
        // Example: homes A with 2 cameras, B whose detail fails and C with 1 camera move homeIndex
        // 0→1→2→3 and report 3 devices.
        if (homeIndex < homes.size) {
            TuyaHomeSdk.newHomeInstance(homes[homeIndex].homeId).getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean) {
                    // Advancing before recursing moves the walk to the next home; without it the
                    // same home would be fetched endlessly.
                    homeIndex++
                    devices.addAll(bean.deviceList.filter { TuyaIPCSdk.getCameraInstance().isIPCDevice(it.devId) }.toMutableList())
                    collectDevices(homes, devices, beanResponse)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    // A home whose detail fails adds no devices, and the walk carries on with the
                    // remaining homes.
                    homeIndex++
                    collectDevices(homes, devices, beanResponse)
                }
            })
        } else {
            AppLogger.logLong("设备列表：" + GsonUtil.getGson().toJson(devices))
            // The list is reported even when empty, which happens when homes exist but none holds
            // a camera.
            beanResponse(devices)
        }
    }

    suspend fun logout(logoutAction: () -> Unit) = runOnIo {
        TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() {
                logoutAction()
            }

            // The logout action runs on failure as well as on success, so the caller moves on
            // whatever the SDK reports.
            override fun onError(code: String?, error: String?) {
                logoutAction()
            }
        })
    }
}
