/*
 * Gives the lock device id list to a nullable callback as received, without any cache lookup, or
 * forwards the error code and message when the request fails.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback

class LockDeviceIdAllListener(private val callback: IResultCallback<List<String>>?) :
    Business.ResultListener<ArrayList<String>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<String>?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<String>?,
        apiName: String?
    ) {
        if (callback != null) {
            // The same list reference is passed on, unfiltered.
            callback.onSuccess(bizResult)
        }
    }
}
