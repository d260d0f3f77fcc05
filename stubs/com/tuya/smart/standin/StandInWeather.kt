// Stand-in for the cloud's weather service for BLE devices (watches): the weather of a city, or of the city
// of the home that holds a device, from the "bleWeather" data of stubs/tuya-standin.json, as JSON text (a
// city given as a text, such as "", is answered with that text).
package com.tuya.smart.standin

import com.tuya.smart.android.network.TuyaApiParams
import org.json.JSONObject

object StandInWeather {

    private val data: JSONObject by lazy {
        JSONObject(CloudStandIn.dataText()).getJSONObject("bleWeather")
    }

    /** tuya.m.ble.weather.location: the weather of postData cityCode. */
    fun location(params: TuyaApiParams): String = city(params.postData["cityCode"] as String?)

    /** tuya.m.ble.weather.home: the weather of the city of the logged-in account's home holding devId. */
    fun home(params: TuyaApiParams): String {
        val devId = params.postData["devId"] as String?
        val home = CloudStandIn.session?.homes?.firstOrNull { devId in it.devIds }
            ?: throw StandInApis.Failure("DEVICE_NOT_EXIST", "device $devId is in none of the account's homes")
        return city(data.getJSONObject("homeCities").optString(home.homeId.toString(), null))
    }

    private fun city(cityCode: String?): String {
        val weather = cityCode?.let { data.getJSONObject("cities").opt(it) }
            ?: throw StandInApis.Failure("CITY_NOT_FOUND", "no weather for city $cityCode")
        return weather.toString()
    }
}
