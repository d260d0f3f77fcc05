/*
 * Returns the raw id list of the condition device request to a nullable callback, skipping the
 * cache lookup that ConditionDeviceAllListener does, and forwards the error code and message on
 * failure.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback

class ConditionDeviceIdAllListener(private val callback: IResultCallback<List<String>>?) :
    Business.ResultListener<ArrayList<String>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        if (callback != null) {
            // A null result stays null, and the list is not filtered.
            callback.onSuccess(bizResult)
        }
    }
}
