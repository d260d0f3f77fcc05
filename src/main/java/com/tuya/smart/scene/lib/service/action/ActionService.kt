/*
 * Turns the network layer's listener replies for service-type scene actions into the library's
 * IResultCallback calls. Each public method hands a new anonymous Business.ResultListener to the
 * shared actionBusiness instance and returns no value, so results reach the caller only through
 * the callback. On success the parsed result is passed to onSuccess as is. On failure only the
 * response's error code and message reach onError.
 */
package com.tuya.smart.scene.lib.service.action

import android.annotation.SuppressLint
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IActionService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo

@SuppressLint("TuyaCheckDestroy")
object ActionService : IActionService {

    /**
     * One SceneBusiness shared by every request this object makes, created when ActionService is
     * first used and held for the life of the object.
     */
    private val actionBusiness = SceneBusiness()

    /**
     * Fetches the list of services that can be added; the listener's ArrayList is handed on as a
     * List by reference, not copied.
     */
    override fun getAddServiceAll(callback: IResultCallback<List<ServiceInfo>>?) {
        actionBusiness.getAddServiceAll(object : Business.ResultListener<ArrayList<ServiceInfo>> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<ServiceInfo>?,
                apiName: String?
            ) {
                // bizResult may be null and is forwarded unchanged, so callers must handle a null
                // list; a null callback means the result is dropped.
                callback?.onSuccess(bizResult)

            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                errResult: ArrayList<ServiceInfo>?,
                apiName: String?
            ) {
                // errResult is ignored; if bizResponse is null, both the code and the message
                // passed to onError are null.
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Requests VoiceServiceInfo for the given sceneId, following the same success and failure
     * forwarding as getAddServiceAll.
     */
    override fun getMobileInfo(sceneId: String, callback: IResultCallback<VoiceServiceInfo>?) {
        actionBusiness.getMobileInfo(sceneId, object : Business.ResultListener<VoiceServiceInfo> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: VoiceServiceInfo?,
                apiName: String?
            ) {
                callback?.onSuccess(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                errResult: VoiceServiceInfo?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Takes no scene ID; returns ServiceLeftTime, the same result type as getSMSLeftTimes, but
     * through a separate SceneBusiness call.
     */
    override fun getMobileLeftTimes(callback: IResultCallback<ServiceLeftTime>?) {
        actionBusiness.getMobileLeftTimes(object : Business.ResultListener<ServiceLeftTime> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ServiceLeftTime?,
                apiName: String?
            ) {
                callback?.onSuccess(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                errResult: ServiceLeftTime?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Mirrors getMobileInfo apart from the business call and the SMSServiceInfo result type.
     */
    override fun getSMSInfo(sceneId: String, callback: IResultCallback<SMSServiceInfo>?) {
        actionBusiness.getSMSInfo(sceneId, object : Business.ResultListener<SMSServiceInfo> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: SMSServiceInfo?,
                apiName: String?
            ) {
                callback?.onSuccess(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                errResult: SMSServiceInfo?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    override fun getSMSLeftTimes(callback: IResultCallback<ServiceLeftTime>?) {
        actionBusiness.getSMSLeftTimes(object : Business.ResultListener<ServiceLeftTime> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ServiceLeftTime?,
                apiName: String?
            ) {
                callback?.onSuccess(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                errResult: ServiceLeftTime?,
                apiName: String?
            ) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Does nothing, so when SceneService.onDestroy calls it, actionBusiness stays referenced by
     * this object.
     */
    override fun onDestroy() {

    }
}
