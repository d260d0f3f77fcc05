/*
 * Fetches scene-condition data (every condition for a relation, a city looked up by id or by
 * coordinates, and all cities of a country) and hands each result to the caller's IResultCallback.
 * Each method sends one request through the shared conditionBusiness and wraps its
 * Business.ResultListener in an anonymous adapter. On success the parsed body is passed through
 * unchanged, even when it is null. On failure only the response's error code and message are
 * forwarded. A null callback lets the request run but drops its outcome.
 */
package com.tuya.smart.scene.lib.service.condition

import android.annotation.SuppressLint

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IConditionService
import com.tuya.smart.scene.lib.service.SceneBusiness
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.LocationCity

@SuppressLint("TuyaCheckDestroy")
object ConditionService : IConditionService {
    /**
     * Since this is a singleton object, every caller in the process shares this one SceneBusiness
     * instance.
     */
    private val conditionBusiness: SceneBusiness = SceneBusiness()

    /**
     * The temperature flag and the wind-speed unit go to the request as given, so a null
     * windSpeedUnit is passed on as null.
     */
    override fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, callback: IResultCallback<ConditionItemList>?) {
        conditionBusiness.getConditionAll(relationId, showFahrenheit, windSpeedUnit, object : Business.ResultListener<ConditionItemList> {
            override fun onSuccess(businessResponse: BusinessResponse?, conditionItemList: ConditionItemList?, apiName: String?) {
                callback?.onSuccess(conditionItemList)
            }

            override fun onFailure(businessResponse: BusinessResponse?, conditionItemList: ConditionItemList?, apiName: String?) {
                // If the response itself is null, the caller receives null for both the error code
                // and the message.
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })

    }

    override fun getLocalByCityId(cityId: Long, callback: IResultCallback<LocationCity>?) {
        conditionBusiness.getLocalByCityId(cityId, object : Business.ResultListener<LocationCity> {
            override fun onSuccess(businessResponse: BusinessResponse?, locationCity: LocationCity?, apiName: String?) {
                callback?.onSuccess(locationCity)
            }

            override fun onFailure(businessResponse: BusinessResponse?, locationCity: LocationCity?, apiName: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    override fun getLocalByCoordinate(lon: String, lat: String, callback: IResultCallback<LocationCity>?) {
        conditionBusiness.getLocalByCoordinate(lon, lat, object : Business.ResultListener<LocationCity> {
            override fun onSuccess(businessResponse: BusinessResponse?, locationCity: LocationCity?, apiName: String?) {
                callback?.onSuccess(locationCity)
            }

            override fun onFailure(businessResponse: BusinessResponse?, locationCity: LocationCity?, apiName: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    override fun getLocalCityAll(countryCode: String, callback: IResultCallback<List<LocationCity>>?) {
        // The listener is typed ArrayList while the callback expects List, and an ArrayList
        // already is a List, so the result is forwarded without conversion.
        conditionBusiness.getLocalCityAll(countryCode, object : Business.ResultListener<ArrayList<LocationCity>> {
            override fun onSuccess(businessResponse: BusinessResponse?, locationCityList: ArrayList<LocationCity>?, apiName: String?) {
                callback?.onSuccess(locationCityList)
            }

            override fun onFailure(businessResponse: BusinessResponse?, locationCityList: ArrayList<LocationCity>?, apiName: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    /**
     * Empty on purpose: no request is cancelled here, so callbacks may still
     * fire after this is called.
     */
    override fun onDestroy() {

    }
}
