/*
 * Exposes device loading, logout and the version check to the UI, running each repository call
 * through launchSafely. Devices and logout answer through caller callbacks, while version results
 * go out through a LiveData event.
 */
package com.sytadex.camera.ui.main

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.bean.UpVerRequest
import com.sytadex.camera.bean.UpVerResponse
import com.sytadex.camera.utils.SingleLiveEvent
import com.tuya.smart.sdk.bean.DeviceBean

class MainViewModel : BaseViewModel() {

    private val repository by lazy { DeviceRepository() }

    /**
     * SingleLiveEvent delivers each version-check result once, not again on re-observation.
     */
    val upVersionResult by lazy { SingleLiveEvent<UpVerResponse?>() }

    fun fetchDevices(beanResponse: (List<DeviceBean>?) -> Unit) {
        // The device list reaches the caller only through beanResponse, and onFailure is given an
        // empty handler.
        launchSafely(block = {
            repository.queryDevices(beanResponse)
        }, onFailure = {})
    }

    fun logout(logoutAction: () -> Unit) {
        launchSafely(block = {
            repository.logout(logoutAction)
        }, onFailure = {})
    }

    fun checkUpVersion(content: UpVerRequest) {
        launchSafely(block = {
            upVersionResult.value = repository.checkUpVersion(content)
        }, onFailure = {})
    }
}
