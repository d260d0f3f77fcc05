package com.tuya.sdk.ble

import com.sytadex.camera.Answer
import com.sytadex.camera.loggedIn
import com.tuya.sdk.ble.core.manager.WeatherAbility
import com.tuya.smart.android.ble.api.IGetLocationWeather
import com.tuya.smart.android.ble.api.WatchWeatherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Weather for BLE devices: from the app's provider, or from the cloud. */
@RunWith(RobolectricTestRunner::class)
class WeatherAbilityTest {
    private val weather = WeatherAbility.INSTANCE

    @Before
    fun setUp() = loggedIn()

    @After
    fun tearDown() {
        weather.setLocationWeather(null)
        weather.setHomeWeather(null)
    }

    /** The weather's city, condition and temperature, or the error code. */
    private fun ask(block: (Answer<WatchWeatherBean>) -> Unit): String =
        com.sytadex.camera.ask(block).let { a -> a.result?.let { "${it.city} ${it.condition} ${it.temp}" } ?: a.error!! }

    @Test
    fun providerAnswers() {
        // The provider echoes the city code it was given. 999999 is unknown to the cloud (see
        // cloudAnswers), so this answer can only have come from the provider.
        weather.setLocationWeather(IGetLocationWeather { _, cityCode, callback ->
            callback.onSuccess(WatchWeatherBean().apply { city = "app:$cityCode"; condition = "雨"; temp = 9 })
        })
        assertEquals("app:999999 雨 9", ask { weather.getCurrentLocationWeathers("ipc_living_room", "999999", it) })
    }

    @Test
    fun cloudAnswers() {
        assertEquals("上海 多云 12", ask { weather.getCurrentLocationWeathers("ipc_living_room", "310100", it) })
        // By home, the device's home decides the city; here the answer is Beijing, not the
        // Shanghai code asked for above.
        assertEquals("北京 晴 3", ask { weather.getWeatherByHome("ipc_living_room", null, it) })
        assertEquals("CITY_NOT_FOUND", ask { weather.getCurrentLocationWeathers("ipc_living_room", "999999", it) })
        // An unknown device id fails before any weather is looked up.
        assertEquals("DEVICE_NOT_EXIST", ask { weather.getWeatherByHome("ble_unknown", null, it) })
        // a city with no report yet: the empty answer is an error
        assertEquals("-1", ask { weather.getCurrentLocationWeathers("ipc_living_room", "330100", it) })
    }
}
