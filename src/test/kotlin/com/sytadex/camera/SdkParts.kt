package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.geofence.HuaweiApiChecker
import com.tuya.sdk.geofence.HwGeofenceTransitionHandler
import com.tuya.sdk.geofence.huawei.HwGeoFenceTransitionsJobIntentService
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener
import com.tuya.smart.sdk.bean.LocationInfo
import com.tuya.smart.standin.StandInLocation
import org.robolectric.Shadows.shadowOf
import com.tuya.sdk.config.UserConfigSessionLogoutManager
import com.tuya.smart.android.config.TuyaBaseConfigManager
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.shortcutparser.api.IEnumDpControl
import com.tuya.smart.android.shortcutparser.api.INumDpControl
import com.tuya.smart.android.shortcutparser.justso.ShortcutParser
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.ShortCutBean
import com.tuya.smart.standin.CloudStandIn
import com.tuya.smart.standin.StandInSession
import org.junit.Test
import org.junit.runner.RunWith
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

    /** Issue 22: a product with a switch, an enum and a value DP through the shortcut parser. */
    @Test
    fun shortcut() {
        fun schema(code: String, type: String, property: String) =
            SchemaBean().apply { this.code = code; schemaType = type; this.property = property }
        val product = ProductBean().apply {
            shortcut = ShortCutBean().apply {
                switchDp = 1
                quickOpDps = listOf("2", "3")
                displayDps = listOf("1", "2", "3")
                displayMsgs = hashMapOf("quickop_dp_switch_on" to "已开启", "quickop_dp_switch_off" to "已关闭",
                    "quickop_dp_mode" to "模式", "quickop_dp_mode_auto" to "自动", "quickop_dp_mode_sleep" to "睡眠",
                    "quickop_dp_bright_value" to "亮度")
            }
            schemaInfo = ProductBean.SchemaInfo().apply {
                schemaExt = """[{"dpId":3,"showType":"percent"}]"""
                schemaMap = mapOf("1" to schema("switch", "bool", """{"type":"bool"}"""),
                    "2" to schema("mode", "enum", """{"type":"enum","range":["auto","sleep"]}"""),
                    "3" to schema("bright_value", "value", """{"type":"value","min":10,"max":1000,"scale":0,"step":1,"unit":""}"""))
            }
        }
        val parser = ShortcutParser(product, mapOf("1" to true, "2" to "sleep", "3" to 505), null)
        println("switch: ${parser.switchStatus}, turn off: ${parser.switchDpParse.getDps(false)}")
        for (control in parser.dpShortcutControlList) {
            val choice: Any = when (control) {
                is IEnumDpControl -> { println("${control.name} = ${control.status}, choices ${control.displayNameList}"); control.rangList.first() }
                is INumDpControl -> { println("${control.name} = ${control.status} (${control.min}..${control.max}, ${control.showType})"); control.max }
                else -> false
            }
            println("  set $choice: ${control.getDps(choice)}")
        }
        println("statuses: " + parser.dpShortcutStatusList.joinToString { "${it.dpId}=${it.status}" })
    }

    /** Issue 22: log in with the session manager running, then the cloud pushes "sessionInvalidAll". */
    @Test
    fun session() {
        CloudStandIn.reset()
        TuyaSdk.setOnNeedLoginListener { println("INeedLoginListener.onNeedLogin(${it.javaClass.simpleName})") }
        TuyaSdk.setNeedLoginWithTypeListener { println("INeedLoginWithTypeListener.onNeedLogin(from=${it.from})") }
        UserConfigSessionLogoutManager.init()
        var done = false
        TuyaHomeSdk.getUserInstance().loginWithUid("86", "13800138000", "123456", object : ILoginCallback {
            override fun onSuccess(user: User?) { done = true }
            override fun onError(code: String?, error: String?) { println("login failed: $error"); done = true }
        })
        waitFor { done }
        println("logged in: ${CloudStandIn.session?.uid}, base config: ${TuyaBaseConfigManager.getInstance().baseConfig}")
        println("MQTT token: ${StandInSession.mqtt?.token}, LAN devices: ${StandInSession.lanDevIds}")
        StandInSession.push("""{"data":{"type":"sessionInvalidAll","from":"accountChange","exceptDeviceId":"another-phone"}}""")
        waitFor { CloudStandIn.session == null }
        println("after push: session ${CloudStandIn.session}, base config ${TuyaBaseConfigManager.getInstance().baseConfig}, MQTT ${StandInSession.mqtt}")
    }

    /** Issue 19 (geofence): an enter fence added through the registry's plug-in on HMS, then the phone walks in. */
    @Test
    fun geofence() {
        CloudStandIn.reset()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = HuaweiApiChecker.HMS_CORE_PACKAGE; applicationInfo = ApplicationInfo().apply { packageName = HuaweiApiChecker.HMS_CORE_PACKAGE }
        })
        HwGeofenceTransitionHandler.getInstance().addTransitionListener { type, id -> println("handler: transition $type of $id") }
        val operate = PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java).geoFenceOperateInstance
        println("plug-in hands out ${operate.javaClass.simpleName}")
        StandInLocation.moveTo(app, 31.25, 121.50)
        val home = LocationInfo().apply { geoFenceId = "fence_home"; address = "家"; lat = 31.2304; lng = 121.4737; geoFenceRadius = 200 }
        operate.addGeoFence(1, 0, home, object : OnTuyaGeoFenceStatusListener {
            override fun onFail(exception: Exception?) { println("add failed: ${exception?.message}") }
            override fun onSuccess() { println("enter fence added: ${home.geoFenceId} (${home.lat}, ${home.lng}) r=${home.geoFenceRadius} m") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        println("phone walks to (31.2310, 121.4740)")
        StandInLocation.moveTo(app, 31.2310, 121.4740)
        shadowOf(Looper.getMainLooper()).idle()
        val jobs = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.map { it.id }
        println("receiver queued jobs $jobs; running the job's work")
        shadowOf(app).broadcastIntents.filter { it.hasExtra(StandInLocation.EXTRA_CONVERSION) }
            .forEach { HwGeoFenceTransitionsJobIntentService().onHandleWork(Intent(it)) }
    }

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
}
