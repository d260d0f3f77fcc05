/*
 * Passes the standard scene info list returned for a set of mesh ids to a nullable callback
 * unchanged, or the error code and message on failure. DeviceService creates one in
 * getStandardInfo.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.device.StandardSceneInfo

class StandardInfoListener(private val callback: IResultCallback<List<StandardSceneInfo>>?) :
    Business.ResultListener<ArrayList<StandardSceneInfo>> {

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<StandardSceneInfo>?,
        apiName: String?
    ) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<StandardSceneInfo>?,
        apiName: String?
    ) {
        if (callback != null) {
            // A null result stays null, and the list is not matched back to the requested mesh
            // ids.
            callback.onSuccess(bizResult)
        }
    }

}
