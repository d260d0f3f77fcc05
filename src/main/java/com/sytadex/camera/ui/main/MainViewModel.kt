package com.sytadex.camera.ui.main

import com.sytadex.camera.base.BaseViewModel
import com.sytadex.camera.bean.UpVerRequest
import com.sytadex.camera.bean.UpVerResponse
import com.sytadex.camera.utils.SingleLiveEvent
import com.tuya.smart.sdk.bean.DeviceBean

class MainViewModel : BaseViewModel() {

    private val repository by lazy { DeviceRepository() }

    /**
     * SingleLiveEvent delivers each upload result once, not again on re-observation.
     */
    val uploadResult by lazy { SingleLiveEvent<UpVerResponse?>() }

    fun fetchDevices(beanResponse: (List<DeviceBean>?) -> Unit) {
        // Errors are swallowed; a failed query leaves beanResponse uncalled.
        launchSafely(block = {
            repository.queryDevices(beanResponse)
        }, onFailure = {})
    }

    fun logout(logoutAction: () -> Unit) {
        launchSafely(block = {
            repository.logout(logoutAction)
        }, onFailure = {})
    }

    fun upload(content: UpVerRequest) {
        launchSafely(block = {
            uploadResult.value = repository.upload(content)
        }, onFailure = {})
    }
}
