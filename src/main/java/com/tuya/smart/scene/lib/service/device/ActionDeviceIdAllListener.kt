/*
 * Passes the action device and group id result straight to a nullable callback, with no cache
 * lookup, or forwards the error code and message on failure. DeviceService uses it for
 * getActionDeviceIdAll, which sends the same request as getActionDeviceAll.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.device.ActionDeviceGroupId

class ActionDeviceIdAllListener(private val callback: IResultCallback<ActionDeviceGroupId>?) :
    Business.ResultListener<ActionDeviceGroupId> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ActionDeviceGroupId?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ActionDeviceGroupId?,
        apiName: String?
    ) {
        // A null result reaches the callback as null, and the ids are passed through unfiltered.
        if (callback != null) {
            callback.onSuccess(bizResult)
        }
    }
}
