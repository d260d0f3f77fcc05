/*
 * Turns the platform's program-list response into a List<PlatformProgramBean>, copying five fields
 * per entry. Failures go to onError with a fixed code. onSuccess takes non-null parameters, so a
 * null bean from the network layer would throw before reaching the callback.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramListBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode

class ProgramListListener(private val iTuyaResultCallback: ITuyaResultCallback<List<PlatformProgramBean>>) :
    Business.ResultListener<ApiProgramListBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiProgramListBean: ApiProgramListBean?,
        apiName: String?
    ) {
        // Failures always use code API_ERROR with the API name as the message.
        iTuyaResultCallback.onError(ErrorCode.API_ERROR.toString(), apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse,
        apiProgramListBean: ApiProgramListBean,
        apiName: String?
    ) {
        // Null or empty datas is reported as a successful empty list rather than as an error.
        if (!apiProgramListBean.datas.isNullOrEmpty()) {
            iTuyaResultCallback.onSuccess(apiProgramListBean.datas.map {
                // The argument order must match PlatformProgramBean's constructor; the identifier
                // is stringified while the three counts pass through unchanged.
                PlatformProgramBean(
                    it.name,
                    it.repeatCount,
                    it.caseCount,
                    it.repeatLinkCount,
                    it.identifier.toString()
                )
            })
        } else iTuyaResultCallback.onSuccess(emptyList())

    }
}
