/*
 * Exposes the scene-recommendation calls as a singleton by handing each request to one shared
 * SceneBusiness instance and adapting its network listener to the caller's IResultCallback. Every
 * method follows the same path: its arguments go unchanged to the SceneBusiness method of the same
 * name, then a failure becomes onError with the response's code and message, and a success becomes
 * onSuccess with the parsed result. No results are cached or changed on the way, so callers see
 * exactly what the business layer delivers.
 */
package com.tuya.smart.scene.lib.service.recommend

import android.annotation.SuppressLint
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IRecommendService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.model.recommend.RecommendPlainScene
import java.util.ArrayList

/**
 * Suppresses the lint check named TuyaCheckDestroy, since this object does not release its
 * business instance in onDestroy.
 */
@SuppressLint("TuyaCheckDestroy")
object RecommendService : IRecommendService {

    /**
     * Created once with the object and shared by every request, so all calls from every caller go
     * through this one instance.
     */
    private val recommendBusiness = SceneBusiness()

    override fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int, callback: IResultCallback<MutableList<RecommendScene>>?) {
        // The listener's type argument fixes how the response is parsed, here a list of
        // RecommendScene, which is passed on as the MutableList the callback expects without
        // copying.
        recommendBusiness.getRecommendsByDevice(relationId,deviceId,size, object : Business.ResultListener<ArrayList<RecommendScene>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                // When bizResponse is null, both values are null, so a failure with no response
                // object reaches the callback as onError(null, null).
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                // bizResult may be null, and it is forwarded as is, so callers must handle a null
                // list as well as an empty one.
                callback?.onSuccess(bizResult)
            }
        })
    }

    override fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, source: Int, callback: IResultCallback<ArrayList<RecommendPlainScene>>) {
        // devIds is a single String passed straight through, so any joining of several device ids
        // has to happen before this call.
        recommendBusiness.requestRecommendSceneWithDeviceIds(relationId, devIds, source, object : Business.ResultListener<ArrayList<RecommendPlainScene>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendPlainScene>?, apiName: String?) {

                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendPlainScene>?, apiName: String?) {


                callback?.onSuccess(bizResult)
            }
        })

    }


    override fun getCollectAll(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?) {
        // Same forwarding pattern as getRecommendsByDevice; a null callback still sends the
        // request but drops its outcome.
        recommendBusiness.getCollectAll(relationId,object : Business.ResultListener<ArrayList<RecommendScene>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {

                callback?.onSuccess(bizResult)
            }
        })

    }

    override fun getHomeRecommend(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?) {
        // Fetches only by relationId; failure and success are mapped exactly as in the other list
        // requests.
        recommendBusiness.getHomeRecommend(relationId,object : Business.ResultListener<ArrayList<RecommendScene>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })

    }

    override fun getOemProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?) {
        // The result is a single ProductUrl rather than a list, and it may be null on success.
        recommendBusiness.getOemProductUrl(relationId,productId,site, object : Business.ResultListener<ProductUrl> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductUrl?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductUrl?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })

    }

    override fun getProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?) {
        // Takes the same arguments and result type as getOemProductUrl but calls a different
        // SceneBusiness method.
        recommendBusiness.getProductUrl(relationId,productId,site, object : Business.ResultListener<ProductUrl> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductUrl?, apiName: String?) {

                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)

            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductUrl?, apiName: String?) {

               callback?.onSuccess(bizResult)

            }
        })

    }

    override fun getRecommendAll(relationId: Long, callback: IResultCallback<MutableList<RecommendScene>>?) {
        // The list arrives as an ArrayList from the listener and is handed to the callback without
        // copying.
        recommendBusiness.getRecommendAll(relationId,object : Business.ResultListener<ArrayList<RecommendScene>> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<RecommendScene>?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    /**
     * Has no body, so calling it leaves recommendBusiness and any request already in flight
     * untouched.
     */
    override fun onDestroy() {


    }

    override fun requestRecommendDetail(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>?) {
        // Looks up one recommendation by sceneId; the detail passed to onSuccess may be null.
        recommendBusiness.requestRecommendDetail(relationId, sceneId, object : Business.ResultListener<RecommendScene> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RecommendScene?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RecommendScene?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    override fun handleRecommend(relationId: Long, sceneId: String, action: String, sceneData: NormalScene?, callback: IResultCallback<Boolean>?) {
        // action and the optional sceneData go through unchanged, and the Boolean result is
        // forwarded without being checked.
        recommendBusiness.handleRecommend(relationId,sceneId, action, sceneData,object : Business.ResultListener<Boolean> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    override fun requireRecommendMatch(relationId: Long, callback: IResultCallback<Boolean>?) {
        // Needs only relationId; the Boolean outcome is forwarded as received.
        recommendBusiness.requireRecommendMatch(relationId,object : Business.ResultListener<Boolean>{

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // Here the success result is declared as a non-null Boolean, unlike the nullable one
            // in onFailure.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })

    }

    override fun requireRecommendMatchTwo(relationId: Long, callback: IResultCallback<Boolean>?) {
        // Mirrors requireRecommendMatch but calls the separate requireRecommendMatchTwo method on
        // SceneBusiness.
        recommendBusiness.requireRecommendMatchTwo(relationId,object : Business.ResultListener<Boolean>{

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

    override fun unlikeRecommend(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?) {
        // recommendId is a Long here, while requestRecommendDetail identifies a recommendation by
        // a String sceneId.
        recommendBusiness.unlikeRecommend(relationId,recommendId,object : Business.ResultListener<Boolean>{

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean, apiName: String?) {
                callback?.onSuccess(bizResult)
            }
        })
    }

}
