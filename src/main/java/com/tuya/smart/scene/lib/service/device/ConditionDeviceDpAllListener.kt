/*
 * Hands the condition item details from a data point request to a nullable callback, or the error
 * code and message on failure, without changing them. DeviceService creates one in
 * getConditionDeviceDpAll.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.ConditionItemDetail

class ConditionDeviceDpAllListener(private val callback: IResultCallback<List<ConditionItemDetail>>?) :
    Business.ResultListener<ArrayList<ConditionItemDetail>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ConditionItemDetail>?,
        apiName: String?
    ) {
        // If bizResponse is null, both error fields reach the callback as null.
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<ConditionItemDetail>?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onSuccess(bizResult)
        }
    }
}
