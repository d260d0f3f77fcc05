// Stand-in for the cloud's API gateway (not rebuilt): answers the SDK's API calls (Business requests) by
// API name from the cloud stand-in's in-memory data. Each part's answers live in its own stand-in file and
// are reached from answer(); an unknown API or a missing session fails as the cloud would.
package com.tuya.smart.standin

import com.tuya.sdk.bluetooth.BleWeatherBusiness
import com.tuya.smart.android.network.TuyaApiParams

object StandInApis {

    class Failure(val code: String, message: String) : RuntimeException(message)

    /** The answer of one request: a bean, a list, a JSON text, or a Failure thrown. */
    fun answer(params: TuyaApiParams): Any? {
        if (params.isSessionRequire && CloudStandIn.session == null) {
            throw Failure("USER_SESSION_INVALID", "session invalid")
        }
        return when (params.apiName) {
            BleWeatherBusiness.API_LOCATION_WEATHER -> StandInWeather.location(params)
            BleWeatherBusiness.API_HOME_WEATHER -> StandInWeather.home(params)
            in StandInAutoTest.APIS -> StandInAutoTest.answer(params)
            in StandInHomeData.APIS -> StandInHomeData.answer(params)
            in StandInCloudTool.APIS -> StandInCloudTool.answer(params)
            else -> throw Failure("API_NOT_FOUND", "unknown api ${params.apiName} ${params.apiVersion}")
        }
    }
}
