/*
 * Exposes scene operations (deleting, enabling or disabling automations, reading limits, lists and
 * details, saving, modifying, sorting) by handing each call to one shared SceneBusiness and
 * adapting its Business.ResultListener replies to the caller's IResultCallback. Every method
 * builds an anonymous listener that sends success results to onSuccess and failures to onError
 * with the response's error code and message. Apart from the comma-joined id string built in
 * deleteBatchSceneData, arguments go to baseBusiness unchanged. There is no required call order:
 * each method starts its own request independently.
 */
package com.tuya.smart.scene.lib.service.base

import android.annotation.SuppressLint
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IBaseService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.ext.CountLimit

/**
 * As a Kotlin object this is a process-wide singleton, so every caller goes through the same
 * instance and the same baseBusiness.
 */
@SuppressLint("TuyaCheckDestroy")
object BaseService : IBaseService {

    /**
     * Created once when the object is first accessed and kept for its whole lifetime; every method
     * below issues its request through this one instance.
     */
    private val baseBusiness: SceneBusiness = SceneBusiness()

    /**
     * The same request runs whether or not listener is null; with a null listener the outcome is
     * simply dropped.
     */
    override fun deleteBatchSceneData(
        relationId: Long,
        sceneIds: MutableList<String>?,
        listener: IResultCallback<Boolean>?
    ) {
        // Ids are sent as a comma-separated string without brackets or spaces
        val deleteIdStr = sceneIds.toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        // On failure, the result argument is ignored and only the error code and message are
        // passed on; both are null when bizResponse is null.
        baseBusiness.deleteBatchSceneData(relationId, deleteIdStr, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                listener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                listener?.onSuccess(result)
            }
        })
    }

    /**
     * Routes the request through baseBusiness and replies on callback, following the same success
     * and failure mapping as the other methods.
     */
    override fun deleteScene(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.deleteScene(sceneId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Differs from deleteScene only in also passing relationId to baseBusiness; the callback
     * mapping is identical.
     */
    override fun deleteSceneWithHomeId(relationId: Long, sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.deleteSceneWithHomeId(relationId, sceneId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Gives the same Boolean success and error-code/message failure reply as enableAutomation.
     */
    override fun disableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.disableAutomation(sceneId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    override fun enableAutomation(sceneId: String, callback: IResultCallback<Boolean>?) {
        baseBusiness.enableAutomation(sceneId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * The time value goes to baseBusiness unchanged; no range or unit check happens here.
     */
    override fun enableAutomationWithTime(sceneId: String, time: Int, callback: IResultCallback<Boolean>?) {
        baseBusiness.enableAutomationWithTime(sceneId, time, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode,bizResponse?.errorMsg)
            }
        })
    }

    /**
     * The CountLimit result may be null and is handed to the callback as is.
     */
    override fun getCountLimit(relationId: Long, callback: IResultCallback<CountLimit>?) {
        baseBusiness.getCountLimit(relationId, object : Business.ResultListener<CountLimit> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: CountLimit?, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: CountLimit?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * The ArrayList from baseBusiness is passed straight through as the MutableList the callback
     * expects, with no filtering or sorting here.
     */
    override fun getSceneALlMemberCache(relationId: Long, callback: IResultCallback<MutableList<NormalScene>>?) {
        baseBusiness.getSceneALlMemberCache(relationId, object : Business.ResultListener<ArrayList<NormalScene>> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: ArrayList<NormalScene>?,
                apiName: String?
            ) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<NormalScene>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * relationId and sceneId are both passed through unchanged; a null NormalScene result reaches
     * the callback unchanged.
     */
    override fun getSceneDetail(relationId: Long, sceneId: String,callback: IResultCallback<NormalScene>?) {
        baseBusiness.getSceneDetail(relationId, sceneId, object : Business.ResultListener<NormalScene> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Uses the same list-forwarding pattern as getSceneALlMemberCache but issues a different
     * baseBusiness request.
     */
    override fun getSimpleSceneAll(relationId: Long, callback: IResultCallback<MutableList<NormalScene>>?) {
        baseBusiness.getSimpleSceneAll(relationId, object : Business.ResultListener<ArrayList<NormalScene>> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: ArrayList<NormalScene>?,
                apiName: String?
            ) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: ArrayList<NormalScene>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * The argument order changes on the way down: this method takes needCleanGidSid first, but
     * baseBusiness.modifyScene receives sceneId, sceneData, then needCleanGidSid. Keep that order
     * if either signature is edited.
     */
    override fun modifyScene(needCleanGidSid: Boolean?, sceneId: String, sceneData: NormalScene, callback: IResultCallback<NormalScene>?) {
        baseBusiness.modifyScene(sceneId, sceneData, needCleanGidSid, object : Business.ResultListener<NormalScene> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * Releases nothing and cancels no pending requests; the singleton keeps baseBusiness, and
     * callbacks from requests already started can still be called after this returns.
     */
    override fun onDestroy() {

    }

    /**
     * Sends sceneData to baseBusiness with relationId and returns the NormalScene from the reply,
     * which can be null, through callback.
     */
    override fun saveScene(relationId: Long, sceneData: NormalScene, callback: IResultCallback<NormalScene>?) {
        baseBusiness.saveScene(relationId, sceneData, object : Business.ResultListener<NormalScene> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: NormalScene?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * sceneIds goes down as a list, while deleteBatchSceneData joins its ids into one string
     * first.
     */
    override fun sortSceneList(relationId:Long , sceneIds: MutableList<String>, callback: IResultCallback<Boolean>?) {
        baseBusiness.sortSceneList(relationId,sceneIds,object : Business.ResultListener<Boolean>{
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean, apiName: String?) {
                callback?.onSuccess(result)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

        })
    }
}
