/*
 * Forwards the data point lists fetched for a group device to a nullable callback unchanged, or
 * reports the response's error code and message on failure. It has the same shape as
 * ActionDeviceDpAllListener, and DeviceService pairs it with the group data point request.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList

class ActionGroupDeviceDpAllListener(private val callback: IResultCallback<List<ActionDeviceDataPointList>>?) :
    Business.ResultListener<ArrayList<ActionDeviceDataPointList>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ActionDeviceDataPointList>?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ActionDeviceDataPointList>?,
        apiName: String?
    ) {
        if (callback != null) {
            // The ArrayList is handed on as a List, and a null result stays null.
            callback.onSuccess(bizResult)
        }
    }
}
