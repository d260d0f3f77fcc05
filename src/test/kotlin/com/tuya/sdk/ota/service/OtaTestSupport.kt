package com.tuya.sdk.ota.service

import com.sytadex.camera.waitFor
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.sytadex.camera.loggedIn
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.sdk.api.IDevOTAListener
import com.tuya.smart.sdk.api.ITuyaOTAService
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin
import com.tuya.smart.standin.StandInOta
import org.robolectric.Shadows.shadowOf
import standin.update.UpdateServer
import java.time.Duration

/** Logged in, the firmware server up and its address set, the phone's Bluetooth on. */
fun otaSetUp() {
    loggedIn()
    // The server's address goes into a system property, and otaTearDown clears it.
    System.setProperty(StandInOta.URL_PROPERTY, UpdateServer.start(0))
    @Suppress("DEPRECATION")
    BluetoothAdapter.getDefaultAdapter().enable()
}

fun otaTearDown() {
    // Undoes otaSetUp so the next test starts with a fresh server.
    System.clearProperty(StandInOta.URL_PROPERTY)
    UpdateServer.stop()
}

/** Moves the main looper's clock on by ms. */
fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper, its clock moving on in 100 ms steps, until done holds; downloads get real time. */
fun runUntil(done: () -> Boolean) = waitFor(stepMillis = 100, done = done)

/** An OTA service from the plug-in with a listener that keeps the status beans it hears. */
class Statuses(devId: String) : IDevOTAListener {
    // Beans in the order they were heard.
    val beans = mutableListOf<TuyaDevUpgradeStatusBean>()
    val service: ITuyaOTAService =
        PluginManager.service(ITuyaOtaServicePlugin::class.java).newOTAServiceInstance(devId).also { it.registerDevOTAListener(this) }

    override fun firmwareUpgradeStatus(bean: TuyaDevUpgradeStatusBean) {
        beans += bean
    }

    fun last() = beans.lastOrNull()
}

/** The task's reports: "progress type p", "success type", "failure type code". */
class Reports : UpgradeCallback {
    val lines = mutableListOf<String>()
    /**
     * errorMsg is left out of the line, so tests compare codes only.
     */
    override fun onFailure(firmwareType: Int, errorCode: String?, errorMsg: String?) { lines += "failure $firmwareType $errorCode" }
    override fun onSuccess(firmwareType: Int) { lines += "success $firmwareType" }
    override fun onProgress(firmwareType: Int, progress: Int) { lines += "progress $firmwareType $progress" }
}
