/*
 * Adapts the network result listener for a program-detail request to an
 * ITuyaResultCallback<TestProgram>. Success data goes through BeanMapper.map and is forwarded, and
 * every failure is sent to onError. The response and API name are ignored on success.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiProgramDetailBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode

class ProgramDetailListener(private val iTuyaResultCallback: ITuyaResultCallback<TestProgram>) :
    Business.ResultListener<ApiProgramDetailBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiProgramDetailBean: ApiProgramDetailBean?,
        apiName: String?
    ) {
        // Failures always use code API_ERROR; the response and bean are dropped.
        iTuyaResultCallback.onError(ErrorCode.API_ERROR.toString(), apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        apiProgramDetailBean: ApiProgramDetailBean?,
        apiName: String?
    ) {
        // The nullable bean goes to BeanMapper.map unchecked, and the result is passed on as the
        // callback's non-null TestProgram.
        iTuyaResultCallback.onSuccess(BeanMapper.map(apiProgramDetailBean))
    }
}
