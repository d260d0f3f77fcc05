/*
 * Converts the platform's case-list response into a List<PlatformCaseBean> for an
 * ITuyaResultCallback, copying each entry field by field, and sends failures to onError. onSuccess
 * declares non-null parameters, so Kotlin throws if the network layer ever passes null for them.
 */
package com.tuya.smart.ipc.camera.autotesting.data

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotesting.bean.ApiCaseListBean
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformCaseBean
import com.tuya.smart.ipc.camera.autotesting.utils.ErrorCode

class CaseListListener(private val iTuyaResultCallback: ITuyaResultCallback<List<PlatformCaseBean>>) :
    Business.ResultListener<ApiCaseListBean> {
    override fun onFailure(
        businessResponse: BusinessResponse?,
        apiCaseListBean: ApiCaseListBean?,
        apiName: String?
    ) {
        // All failures collapse to code API_ERROR, carrying only the API name.
        iTuyaResultCallback.onError(ErrorCode.API_ERROR.toString(), apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse,
        apiCaseListBean: ApiCaseListBean,
        apiName: String?
    ) {
        // A null or empty datas still counts as success, so the caller gets an empty list, never
        // an error.
        if (!apiCaseListBean.datas.isNullOrEmpty()) {
            iTuyaResultCallback.onSuccess(apiCaseListBean.datas.map {
                // Only name, identifier and description are copied; identifier goes through
                // toString so the bean holds it as a String.
                PlatformCaseBean(
                    it.name,
                    it.identifier.toString(),
                    it.description
                )
            })
        } else iTuyaResultCallback.onSuccess(emptyList())
    }
}
