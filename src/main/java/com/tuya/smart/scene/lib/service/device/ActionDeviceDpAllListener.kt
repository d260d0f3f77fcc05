/*
 * Relays a network result holding a list of action data point entries to a nullable callback,
 * unchanged: on success the list passes straight through, and on failure the response's error code
 * and message are forwarded. DeviceService builds one of these for each getActionDeviceDpAll call.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList

class ActionDeviceDpAllListener(private val callback: IResultCallback<List<ActionDeviceDataPointList>>?) :
    Business.ResultListener<ArrayList<ActionDeviceDataPointList>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ActionDeviceDataPointList>?,
        apiName: String?
    ) {
        // With no callback the result is dropped, and a null response gives onError two nulls.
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
            callback.onSuccess(bizResult)
        }
    }
}
