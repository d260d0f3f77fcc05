// Stand-in for the SDK's user session services (not rebuilt): the session id, ecode and API domain of the logged-in
// CloudStandIn account, the user-event listeners (told of logins and logouts by StandInUser), the MQTT connection
// that carries the cloud's session pushes to TuyaSdk's need-login listener, and the LAN service. Data: the
// "session" key of stubs/tuya-standin.json.
package com.tuya.smart.standin

import com.tuya.smart.android.config.TuyaBaseConfigManager
import com.tuya.smart.android.config.bean.MqttConnectConfig
import com.tuya.smart.interior.callback.ILoginSuccessListener
import com.tuya.smart.interior.callback.ILogoutSuccessListener
import com.tuya.smart.sdk.TuyaSdk
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object StandInSession {
    private val data = JSONObject(CloudStandIn.dataText()).getJSONObject("session")
    val domain: String = data.getString("domain")
    val partnerIdentity: String = data.getString("partnerIdentity")

    val loginListeners = CopyOnWriteArrayList<ILoginSuccessListener>()
    val logoutListeners = CopyOnWriteArrayList<ILogoutSuccessListener>()

    private var sid: String? = null
    private var sidOwner: CloudStandIn.Account? = null

    /** The MQTT connection's config while connected, else null. */
    @Volatile
    var mqtt: MqttConnectConfig? = null
        private set

    /** Devices the LAN service looks for while it runs, else null. */
    @Volatile
    var lanDevIds: List<String>? = null
        private set

    /** The session id the cloud gave the current login; a new login gets a new one. */
    @Synchronized
    fun sid(): String? {
        val account = CloudStandIn.session ?: return null
        if (sidOwner !== account) {
            sidOwner = account
            sid = UUID.randomUUID().toString().replace("-", "")
        }
        return sid
    }

    fun ecode(): String? = CloudStandIn.session?.let { data.getJSONObject("ecode").optString(it.uid, null) }

    /** StandInUser: a login succeeded. */
    fun loginSucceeded() {
        synchronized(this) { sidOwner = null }
        loginListeners.forEach { it.loginSuccess() }
    }

    /** StandInUser: the user logged out. */
    fun loggedOut() {
        logoutListeners.forEach { it.logoutSuccess() }
    }

    /** The MQTT service connects when the base config says so, with the token of the current session. */
    fun connectMqtt() {
        val provider = TuyaBaseConfigManager.getInstance().tuyaGetBaseConfig ?: return
        if (!provider.isConnect) return
        val base = TuyaBaseConfigManager.getInstance().baseConfig ?: return
        val config = provider.mqttConfigInfo ?: return
        if (config.token != null && config.token == sid() && config.uid == base.uid) mqtt = config
    }

    fun startLan() {
        lanDevIds = CloudStandIn.homes()?.flatMap { home -> home.deviceList.map { it.devId } }
    }

    fun stopServices() {
        mqtt = null
        lanDevIds = null
    }

    /** The cloud pushes a message over MQTT; it reaches TuyaSdk's data listener if connected. */
    fun push(message: String): Boolean {
        if (mqtt == null) return false
        CloudStandIn.post { TuyaSdk.getNeedLoginWithDataListener()?.onNeedLogin(message) }
        return true
    }

    /** CloudStandIn.reset(): no listeners, no services, and the SDK's session state as at start. */
    fun reset() {
        loginListeners.clear()
        logoutListeners.clear()
        stopServices()
        synchronized(this) { sid = null; sidOwner = null }
        TuyaSdk.setOnNeedLoginListener(null)
        TuyaSdk.setNeedLoginWithTypeListener(null)
        TuyaSdk.setNeedLoginWithDataListener(null)
        TuyaSdk.setBaseConfig(null)
        TuyaSdk.clearBaseConfig()
    }
}
