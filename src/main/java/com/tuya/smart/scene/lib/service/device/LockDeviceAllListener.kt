/*
 * Resolves the id list from the lock device request into cached device beans for a nullable
 * callback, or forwards the error code and message on failure. Its code matches
 * FaceDeviceAllListener, and only the integer DeviceService passes with the request differs.
 */
package com.tuya.smart.scene.lib.service.device

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.lib.util.DeviceUtil
import com.tuya.smart.sdk.bean.DeviceBean

class LockDeviceAllListener(private val callback: IResultCallback<List<DeviceBean>>?) :
    Business.ResultListener<ArrayList<String>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        if (callback != null) {
            callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<String>?, apiName: String?) {
        if (callback != null) {
            // A null id list yields null. Otherwise cached ids keep their order.
            val result = bizResult?.mapNotNullTo(ArrayList()) {
                // A null from DeviceUtil drops that id, so three ids with one uncached yield two
                // beans in their original order.
                DeviceUtil.getDevice(it)
            }
            callback.onSuccess(result)
        }
    }
}
