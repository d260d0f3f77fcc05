/*
 * Forwards the face member list from the member request to a nullable callback unchanged, or the
 * error code and message on failure. DeviceService creates one for each getFaceMemberAll call.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.device.FaceDeviceMember

class FaceMemberAllListener(private val callback: IResultCallback<List<FaceDeviceMember>>?) :
    Business.ResultListener<ArrayList<FaceDeviceMember>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<FaceDeviceMember>?,
        apiName: String?
    ) {
        // A missing callback silences both outcomes, and a null response sends two nulls to
        // onError.
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<FaceDeviceMember>?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onSuccess(bizResult)
        }
    }
}
