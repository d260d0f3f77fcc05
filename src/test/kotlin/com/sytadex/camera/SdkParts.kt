package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin
import com.tuya.smart.standin.StandInOta
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.update.UpdateServer
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The SDK parts' starts (README): one method per part does its host's or caller's part and prints what
 * comes back (`mvn -B test -Dtest=SdkParts#<part>`). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SdkParts {

    /** Prints the texts that an activity's screen shows and writes it to target/<name>.png. */
    private fun showScreen(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} ===")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File("target/$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    /** OTA (issue 21): upgrades a BLE lock behind its gateway and a Wi-Fi plug through the OTA plug-in, printing the status beans. */
    @Test
    fun ota() {
        loggedIn()
        System.setProperty(StandInOta.URL_PROPERTY, UpdateServer.start(0))
        @Suppress("DEPRECATION")
        BluetoothAdapter.getDefaultAdapter().enable()
        try {
            val plugin = PluginManager.service(ITuyaOtaServicePlugin::class.java)
            for (devId in listOf("ble_lock", "wifi_plug")) {
                val infos = StandInOta.upgradeInfos(devId)
                println("=== $devId: firmware ${StandInOta.firmware(devId)}, offers ${infos.map { "type ${it.type} ${it.version} ${it.upgradeMode}" }}")
                val beans = mutableListOf<TuyaDevUpgradeStatusBean>()
                val service = plugin.newOTAServiceInstance(devId)
                service.registerDevOTAListener { println(it); beans += it }
                service.startFirmwareUpgrade(infos)
                // the main looper's clock moves on 100 ms at a time; the download gets real time
                val end = System.currentTimeMillis() + 60_000
                while (beans.count { it.status == DevUpgradeStatusEnum.SUCCESS } < infos.size &&
                    beans.none { it.status == DevUpgradeStatusEnum.FAILURE } && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(2)
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                println("firmware now ${StandInOta.firmware(devId)}")
                service.onDestroy()
            }
        } finally {
            System.clearProperty(StandInOta.URL_PROPERTY)
            UpdateServer.stop()
        }
    }
}
