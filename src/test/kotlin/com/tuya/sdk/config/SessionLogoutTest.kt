/*
 * Checks the base config cache and the logout paths. TuyaBaseConfigManager fetches its config once
 * from the ITuyaGetBaseConfig set on TuyaSdk and fetches again only after clearBaseConfig. A login
 * fills the config with the session's uid, sid and ecode, connects MQTT with the sid as token and
 * lists the home's devices for LAN; a logout empties it. After
 * UserConfigSessionLogoutManager.init(), a "sessionInvalidAll" MQTT push drops the session, MQTT
 * and config and calls both need-login listeners, unless exceptDeviceId names this phone.
 */
package com.tuya.sdk.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.tuya.smart.android.common.utils.MD5Util
import com.tuya.smart.android.common.utils.PhoneUtil
import com.tuya.smart.android.config.TuyaBaseConfigManager
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig
import com.tuya.smart.android.config.bean.BaseConfigInfo
import com.tuya.smart.android.config.bean.MqttConnectConfig
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.android.user.bean.LoginOutBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.standin.CloudStandIn
import com.tuya.smart.standin.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Base config cache, login/logout listeners and the MQTT "sessionInvalidAll" push. */
@RunWith(RobolectricTestRunner::class)
class SessionLogoutTest {
    /**
     * One context per call of the plain need-login listener, so the size counts forced logouts.
     */
    private val needLogin = mutableListOf<Context>()
    /**
     * Beans from the typed listener; their from field carries the push's reason.
     */
    private val loginOut = mutableListOf<LoginOutBean>()

    @Before
    fun setUp() {
        CloudStandIn.reset()
    }

    /** Logged in (loggedIn() resets the stand-ins), then the app's need-login listeners and init(). */
    private fun loggedInAndInit() {
        loggedIn()
        TuyaSdk.setOnNeedLoginListener { needLogin += it }
        TuyaSdk.setNeedLoginWithTypeListener { loginOut += it }
        UserConfigSessionLogoutManager.init()
    }

    @Test
    fun baseConfigFetchedOnceAndCleared() {
        var fetched = 0
        TuyaSdk.setBaseConfig(object : ITuyaGetBaseConfig {
            // Each fetch bumps the counter, so the uid shows which fetch the manager is returning:
            // u1 for the first, u2 for the second.
            override fun getBaseConfigInfo(): BaseConfigInfo { fetched++; return BaseConfigInfo.Builder().setUid("u$fetched").build() }
            override fun getMqttConfigInfo(): MqttConnectConfig? = null
            override fun isConnect() = true
        })
        val manager = TuyaBaseConfigManager.getInstance()
        assertEquals("u1", manager.baseConfig.uid)
        assertEquals("u1", manager.baseConfig.uid)
        // The second read was served from the cache, not from a new fetch.
        assertEquals(1, fetched)
        TuyaSdk.clearBaseConfig()
        // After clearBaseConfig the next read fetches again.
        assertEquals("u2", manager.baseConfig.uid)
    }

    @Test
    fun loginSetsConfigAndStartsServicesLogoutClears() {
        // init() runs before the login here too.
        UserConfigSessionLogoutManager.init()
        var user: User? = null
        TuyaHomeSdk.getUserInstance().loginWithUid("86", "13800138000", "123456", object : ILoginCallback {
            override fun onSuccess(u: User?) { user = u }
            override fun onError(code: String?, error: String?) {}
        })
        waitFor { user != null }
        val config = TuyaBaseConfigManager.getInstance().baseConfig
        assertEquals("13800138000", config.uid)
        assertEquals(StandInSession.sid(), config.sid)
        assertEquals("x7kq2m9v4c1d", config.ecode)
        // The MQTT connection uses the session id as its token.
        assertEquals(config.sid, StandInSession.mqtt!!.token)
        // LAN devices are listed in the home's own device order.
        assertEquals(listOf("ipc_living_room", "ipc_garage", "ipc_doorway", "gw_hub", "ble_lock", "ble_band", "ble_sensor", "wifi_plug", "wifi_bulb"), StandInSession.lanDevIds)

        var out = false
        TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() { out = true }
            override fun onError(code: String?, error: String?) {}
        })
        waitFor { out }
        // Logout leaves no cached config.
        assertNull(TuyaBaseConfigManager.getInstance().baseConfig)
    }

    private fun push(from: String, exceptDeviceId: String) {
        assertTrue(StandInSession.push("""{"data":{"type":"sessionInvalidAll","from":"$from","exceptDeviceId":"$exceptDeviceId"}}"""))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sessionInvalidPushLogsOut() {
        loggedInAndInit()
        assertNotNull(StandInSession.mqtt)
        push("accountChange", "another-phone")
        // Session, MQTT link and config are all gone after one push.
        assertNull(CloudStandIn.session)
        assertNull(StandInSession.mqtt)
        assertNull(TuyaBaseConfigManager.getInstance().baseConfig)
        assertEquals(1, needLogin.size)
        // Exactly one typed notice, carrying the push's from value.
        assertEquals("accountChange", loginOut.single().from)
    }

    @Test
    fun pushExceptingThisPhoneIsSkipped() {
        loggedInAndInit()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // exceptDeviceId is the Base64 MD5 of this phone's device id. Matching it makes the
        // manager skip the push.
        push("denyLoginWithMultipleDevice", MD5Util.md5AsBase64(PhoneUtil.getDeviceID(context)))
        assertNotNull(CloudStandIn.session)
        assertNotNull(StandInSession.mqtt)
        // Neither listener fires for a skipped push.
        assertTrue(needLogin.isEmpty() && loginOut.isEmpty())
        assertFalse(TuyaBaseConfigManager.getInstance().baseConfig == null)
    }
}
