/*
 * Adapts the network result listener for a case-detail request to an
 * ITuyaResultCallback<TestCase?>. A success hands the bean to BeanMapper.map and forwards the
 * result, and every failure goes to onError. The response object is never read on either path.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseDetailBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase
import com.tuya.smart.ipc.camera.autotesting.bean.mapper.BeanMapper
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode

class CaseDetailListener(private val iTuyaResultCallback: ITuyaResultCallback<TestCase?>) :
    Business.ResultListener<ApiCaseDetailBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiCaseDetailBean: ApiCaseDetailBean?,
        apiName: String?
    ) {
        // Every failure reports the fixed code API_ERROR with the API name as its message.
        iTuyaResultCallback.onError(ErrorCode.API_ERROR.toString(), apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        apiCaseDetailBean: ApiCaseDetailBean?,
        apiName: String?
    ) {
        // The bean may be null here and is passed to BeanMapper.map unchecked; the callback's
        // TestCase? type lets the mapped value be null too.
        iTuyaResultCallback.onSuccess(BeanMapper.map(apiCaseDetailBean))
    }
}
