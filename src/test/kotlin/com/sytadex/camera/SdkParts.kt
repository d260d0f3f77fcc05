/*
 * Drives single SDK and app modules inside Robolectric, with one @Test method per module. Each
 * method sets up the account, location, Bluetooth, codec or HTTP state it needs, calls the module
 * the way its host would, and prints what comes back. Seven of the twelve methods begin with
 * loggedIn() from the support file, which resets CloudStandIn, logs in and sets the app's login
 * flags, so each of them starts from a fresh session. Asynchronous answers land in local variables
 * set by callbacks, and waitFor or explicit idleFor calls advance the main looper until those
 * variables fill. autoTesting and cloudTool hand their activities to showScreen, which prints the
 * visible texts and renders a PNG under target/.
 */
package com.sytadex.camera

import android.app.Activity
import android.app.Application
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tuya.sdk.config.UserConfigSessionLogoutManager
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.geofence.HuaweiApiChecker
import com.tuya.sdk.geofence.HwGeofenceTransitionHandler
import com.tuya.sdk.geofence.huawei.HwGeoFenceTransitionsJobIntentService
import com.tuya.sdk.home.loadHome
import com.tuya.sdk.home.presenter.DeviceMultiControlManager
import com.tuya.smart.android.config.TuyaBaseConfigManager
import com.tuya.smart.android.device.bean.MultiControlBean
import com.tuya.smart.android.device.bean.MultiControlLinkBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.android.shortcutparser.api.IEnumDpControl
import com.tuya.smart.android.shortcutparser.api.INumDpControl
import com.tuya.smart.android.shortcutparser.justso.ShortcutParser
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.camera.v2.MediaRecorder
import com.tuya.smart.camera.v2.RingBuffer
import com.tuya.smart.camera.v2.StatEventLogger
import com.tuya.smart.camera.v2.VideoEncoder
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.ipc.camera.autotesting.AutoTestingApp
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingProgramListActivity
import com.tuya.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.tuya.smart.ipc.yuv.monitor.api.MonitorConfig
import com.tuya.smart.ipc.yuv.monitor.opengl.TuyaMonitorRenderer
import com.tuya.smart.optimus.sdk.AbstractOptimusManager
import com.tuya.smart.optimus.sdk.OptimusStandIn
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.execute.ExecuteUtil
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.execute.monitorResult
import com.tuya.smart.scene.lib.SceneService
import com.tuya.smart.scene.lib.action
import com.tuya.smart.scene.lib.answer
import com.tuya.smart.scene.lib.until
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener
import com.tuya.smart.sdk.bean.LocationInfo
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.sdk.bean.ShortCutBean
import com.tuya.smart.standin.CloudStandIn
import com.tuya.smart.standin.StandInCloudTool
import com.tuya.smart.standin.StandInLocation
import com.tuya.smart.standin.StandInOta
import com.tuya.smart.standin.StandInScenes
import com.tuya.smart.standin.StandInSession
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.util.ReflectionHelpers
import standin.update.UpdateServer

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
        // The decor view is the root of the window's view tree, so the printed texts and the
        // drawing cover the whole window, not only the content area.
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} ===")
        printTexts(root)
        // A view that was never laid out has width or height 0, and createBitmap rejects zero
        // sizes, so each side is raised to at least 1; such a screen comes out as a 1x1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The canvas is filled white first, so transparent parts of the window come out white in
        // the PNG instead of as transparent pixels.
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File("target/$name.png")
        // The quality value is ignored for PNG, which is lossless; the target directory must
        // already exist, or FileOutputStream throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }


    /**
     * Camera auto-testing tool: the module router's call of AutoTestingApp.route with "remote" false
     * and the account's home; prints the program list it opens and writes target/auto-testing.png.
     */
    @Test
    fun autoTesting() {
        loggedIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The route key, "remote" false and home id 52110001 (the same value as HOME in the
        // support file) are what the router hands the module; the application context has no
        // activity, so the start is recorded on the application's shadow and read back on the next
        // line.
        AutoTestingApp().route(app, "auto_test_program_camera_panel",
            Bundle().apply { putBoolean("remote", false); putLong("extra_current_home_id", 52110001L) }, 0)
        val intent = shadowOf(app).nextStartedActivity
        // Robolectric only records the started intent and does not run it; building the activity
        // from that intent with setup() takes it through create, start and resume, so the list can
        // load.
        val activity = Robolectric.buildActivity(AutoCameraTestingProgramListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.tuya.smart.ipc.camera.autotest.R.id.auto_test_cases_rv)!!
        // The list fills asynchronously; waitFor keeps idling the main looper until the adapter
        // reports at least one item, and fails after 30 s of real time.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A further 500 ms of looper time lets posted layout and item binding finish before the
        // screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        showScreen(activity, "auto-testing")
    }

    /** Home data: the stand-in home's detail through the compose request, then a multi-control group. */
    @Test
    fun home() {
        loggedIn()
        val run = loadHome()
        // loadHome gives back either a home or an error code; a null home stops the method with
        // that code.
        val home = run.home ?: error("home detail failed: ${run.errorCode}")
        println("=== home ${home.homeId} ${home.name} ===")
        home.deviceList.forEach { println("${it.devId}  ${it.name}  online=${it.isOnline}") }
        val manager = DeviceMultiControlManager.getInstance()
        val bean = MultiControlBean().apply {
            groupName = "移动侦测联动"
            // Both members of the group bind DP "134", one on each camera; the same device and DP
            // are queried at 158 to read back the group the save created.
            groupDetail = mutableListOf(MultiControlBean.GroupDetail("ipc_living_room", "134"),
                MultiControlBean.GroupDetail("ipc_doorway", "134"))
        }
        var saved: MultiControlBean? = null
        // saved is set only on success; the error callback throws instead, so the waitFor below
        // ends either with the group or by that exception or its 30 s timeout.
        manager.saveDeviceMultiControl(home.homeId, bean, object : ITuyaResultCallback<MultiControlBean> {
            override fun onSuccess(result: MultiControlBean) { saved = result }
            override fun onError(errorCode: String, errorMessage: String) = error("save failed: $errorCode $errorMessage")
        })
        waitFor { saved != null }
        println("=== multi-control group ${saved!!.id} saved ===")
        var link: MultiControlLinkBean? = null
        manager.queryLinkInfoByDp("ipc_doorway", "134", object : ITuyaDataCallback<MultiControlLinkBean> {
            override fun onSuccess(result: MultiControlLinkBean) { link = result }
            override fun onError(errorCode: String, errorMessage: String) = error("query failed: $errorCode $errorMessage")
        })
        waitFor { link != null }
        val group = link!!.multiGroup
        println("${group.id}  ${group.groupName}  enabled=${group.isEnabled}  " +
            group.groupDetail.joinToString { "${it.devId}#${it.dpId}" })
    }

    /** OTA: upgrades a BLE lock behind its gateway and a Wi-Fi plug through the OTA plug-in, printing the status beans. */
    @Test
    fun ota() {
        loggedIn()
        // The value returned by UpdateServer.start(0) is what the OTA code reads from
        // URL_PROPERTY; the finally block clears the property and stops the server, so later
        // methods see neither.
        System.setProperty(StandInOta.URL_PROPERTY, UpdateServer.start(0))
        @Suppress("DEPRECATION")
        BluetoothAdapter.getDefaultAdapter().enable()
        try {
            val plugin = PluginManager.service(ITuyaOtaServicePlugin::class.java)
            for (devId in listOf("ble_lock", "wifi_plug")) {
                // The same offer list that is printed is handed to startFirmwareUpgrade, so
                // infos.size is the number of SUCCESS beans the loop waits for.
                val infos = StandInOta.upgradeInfos(devId)
                println("=== $devId: firmware ${StandInOta.firmware(devId)}, offers ${infos.map { "type ${it.type} ${it.version} ${it.upgradeMode}" }}")
                val beans = mutableListOf<TuyaDevUpgradeStatusBean>()
                val service = plugin.newOTAServiceInstance(devId)
                // Every status bean is printed as it arrives and also kept, because the loop below
                // counts them.
                service.registerDevOTAListener { println(it); beans += it }
                service.startFirmwareUpgrade(infos)
                // the main looper's clock moves on 100 ms at a time; the download gets real time
                val end = System.currentTimeMillis() + 60_000
                // The loop stops at the first of three conditions: the SUCCESS beans reach
                // infos.size (two offers need two), any FAILURE bean appears, or 60 s of real time
                // pass. Each pass adds 100 ms of looper time but sleeps only 2 ms, so
                // looper-posted delays run much faster than wall time, while the download thread
                // gets the real time in between.
                while (beans.count { it.status == DevUpgradeStatusEnum.SUCCESS } < infos.size &&
                    beans.none { it.status == DevUpgradeStatusEnum.FAILURE } && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(2)
                }
                // Two more looper seconds run callbacks posted after the last status, before the
                // firmware is read back and the service is destroyed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                println("firmware now ${StandInOta.firmware(devId)}")
                // Each devId gets its own service instance, which is released before the next
                // device starts.
                service.onDestroy()
            }
        } finally {
            // This runs even when an upgrade throws, so the property never outlives this method.
            System.clearProperty(StandInOta.URL_PROPERTY)
            UpdateServer.stop()
        }
    }

    /** Shortcut parser: a product with a switch, an enum and a value DP through the shortcut parser. */
    @Test
    fun shortcut() {
        // Builds one DP schema from its code, schema type and property JSON; the keys of schemaMap
        // at 217 are the DP ids.
        fun schema(code: String, type: String, property: String) =
            SchemaBean().apply { this.code = code; schemaType = type; this.property = property }
        val product = ProductBean().apply {
            shortcut = ShortCutBean().apply {
                // DP 1 is the switch and DPs 2 and 3 are the quick operations; displayMsgs holds
                // the labels, keyed by DP code and, for enum values, by value.
                switchDp = 1
                quickOpDps = listOf("2", "3")
                displayDps = listOf("1", "2", "3")
                displayMsgs = hashMapOf("quickop_dp_switch_on" to "已开启", "quickop_dp_switch_off" to "已关闭",
                    "quickop_dp_mode" to "模式", "quickop_dp_mode_auto" to "自动", "quickop_dp_mode_sleep" to "睡眠",
                    "quickop_dp_bright_value" to "亮度")
            }
            schemaInfo = ProductBean.SchemaInfo().apply {
                // schemaExt gives DP 3 a percent show type, which control.showType prints at 227.
                schemaExt = """[{"dpId":3,"showType":"percent"}]"""
                schemaMap = mapOf("1" to schema("switch", "bool", """{"type":"bool"}"""),
                    "2" to schema("mode", "enum", """{"type":"enum","range":["auto","sleep"]}"""),
                    "3" to schema("bright_value", "value", """{"type":"value","min":10,"max":1000,"scale":0,"step":1,"unit":""}"""))
            }
        }
        // The current values are: switch on, mode "sleep", and brightness 505, which lies inside
        // the 10..1000 range of DP 3.
        val parser = ShortcutParser(product, mapOf("1" to true, "2" to "sleep", "3" to 505), null)
        // getDps(false) gives the DP map that would turn the switch off.
        println("switch: ${parser.switchStatus}, turn off: ${parser.switchDpParse.getDps(false)}")
        for (control in parser.dpShortcutControlList) {
            // Picks one value per control type: the first entry of the enum range ("auto" for DP
            // 2), the numeric maximum (1000 for DP 3), or false for any other control.
            val choice: Any = when (control) {
                is IEnumDpControl -> { println("${control.name} = ${control.status}, choices ${control.displayNameList}"); control.rangList.first() }
                is INumDpControl -> { println("${control.name} = ${control.status} (${control.min}..${control.max}, ${control.showType})"); control.max }
                else -> false
            }
            println("  set $choice: ${control.getDps(choice)}")
        }
        println("statuses: " + parser.dpShortcutStatusList.joinToString { "${it.dpId}=${it.status}" })
    }

    /** Session: log in with the session manager running, then the cloud pushes "sessionInvalidAll". */
    @Test
    fun session() {
        // Fresh cloud state, so the login below opens a new session.
        CloudStandIn.reset()
        // Both need-login listeners are set, so the output shows which one the logout path calls
        // and with what argument.
        TuyaSdk.setOnNeedLoginListener { println("INeedLoginListener.onNeedLogin(${it.javaClass.simpleName})") }
        TuyaSdk.setNeedLoginWithTypeListener { println("INeedLoginWithTypeListener.onNeedLogin(from=${it.from})") }
        // The session manager is started before the login, so it is already running when the push
        // arrives.
        UserConfigSessionLogoutManager.init()
        var done = false
        TuyaHomeSdk.getUserInstance().loginWithUid("86", "13800138000", "123456", object : ILoginCallback {
            override fun onSuccess(user: User?) { done = true }
            override fun onError(code: String?, error: String?) { println("login failed: $error"); done = true }
        })
        waitFor { done }
        println("logged in: ${CloudStandIn.session?.uid}, base config: ${TuyaBaseConfigManager.getInstance().baseConfig}")
        println("MQTT token: ${StandInSession.mqtt?.token}, LAN devices: ${StandInSession.lanDevIds}")
        // The pushed message has type sessionInvalidAll; the waitFor after it idles until
        // CloudStandIn's session is gone, and the print that follows shows the base config and
        // MQTT state after that.
        StandInSession.push("""{"data":{"type":"sessionInvalidAll","from":"accountChange","exceptDeviceId":"another-phone"}}""")
        waitFor { CloudStandIn.session == null }
        println("after push: session ${CloudStandIn.session}, base config ${TuyaBaseConfigManager.getInstance().baseConfig}, MQTT ${StandInSession.mqtt}")
    }

    /** Geofence: an enter fence added through the registry's plug-in on HMS, then the phone walks in. */
    @Test
    fun geofence() {
        CloudStandIn.reset()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = HuaweiApiChecker.HMS_CORE_PACKAGE; applicationInfo = ApplicationInfo().apply { packageName = HuaweiApiChecker.HMS_CORE_PACKAGE }
        })
        val operate = PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java).geoFenceOperateInstance
        println("plug-in hands out ${operate.javaClass.simpleName}")
        // The phone starts at (31.25, 121.50), about 2 km from the fence centre (31.2304,
        // 121.4737), well outside the 200 m radius.
        StandInLocation.moveTo(app, 31.25, 121.50)
        val home = LocationInfo().apply { geoFenceId = "fence_home"; address = "家"; lat = 31.2304; lng = 121.4737; geoFenceRadius = 200 }
        operate.addGeoFence(1, 0, home, object : OnTuyaGeoFenceStatusListener {
            override fun onFail(exception: Exception?) { println("add failed: ${exception?.message}") }
            override fun onSuccess() { println("enter fence added: ${home.geoFenceId} (${home.lat}, ${home.lng}) r=${home.geoFenceRadius} m") }
        })
        // Idling runs the add callback and anything the location change posted, before the phone
        // moves.
        shadowOf(Looper.getMainLooper()).idle()
        println("phone walks to (31.2310, 121.4740)")
        // The new position is about 0.0006 degrees north and 0.0003 degrees east of the centre,
        // roughly 70 m away, so it lies inside the fence.
        StandInLocation.moveTo(app, 31.2310, 121.4740)
        shadowOf(Looper.getMainLooper()).idle()
        // The pending jobs are only listed; Robolectric's JobScheduler keeps them but does not run
        // them.
        val jobs = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.map { it.id }
        println("receiver queued jobs $jobs; running the job's work")
        // The job's work is run by hand: each broadcast carrying EXTRA_CONVERSION is copied into a
        // new Intent and passed to onHandleWork, and the handler's log lines are then read back by
        // its tag.
        shadowOf(app).broadcastIntents.filter { it.hasExtra(StandInLocation.EXTRA_CONVERSION) }
            .forEach { HwGeoFenceTransitionsJobIntentService().onHandleWork(Intent(it)) }
        ShadowLog.getLogsForTag(HwGeofenceTransitionHandler.TAG).forEach { println("handler: ${it.msg}") }
    }

    /**
     * BLE helpers: an ACL broadcast to the BLE client, the connect status, weather from the
     * app's provider and from the cloud, one DP report filtered, a made-up expanded-info reply parsed.
     */
    @Test
    fun ble() {
        loggedIn()
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val mac = "A4:C1:38:00:00:01"
        // A device handle for the MAC is all the ACL broadcast extra needs; getRemoteDevice makes
        // no connection.
        val device = context.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter.getRemoteDevice(mac)
        com.tuya.sdk.blelib.BluetoothClientImpl.getInstance(context).registerSystemConnectStateListener(
            object : com.tuya.sdk.blelib.receiver.listener.BleSystemConnectStatusListener() {
                override fun onConnectStatusChanged(mac: String, status: Int) = println("ACL broadcast: $mac status $status")
            })
        val helper = com.tuya.sdk.blelib.utils.BleConnectStatusHelper.newInstance(context)
        // A waitFor whose condition is already true makes a single pass: it idles the main looper
        // once, so anything the registration and the helper posted runs before the broadcast is
        // sent.
        waitFor { true }
        context.sendBroadcast(android.content.Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
            .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device))
        // The same single pass delivers ACL_CONNECTED to the registered receivers before the
        // status is read.
        waitFor { true }
        println("Connect status (system, GATT): ${helper.getConnectStatus(mac)}; check: " +
            org.robolectric.shadows.ShadowLog.getLogsForTag(com.tuya.sdk.blelib.utils.BleAnalysisLogUtil.TAG).last().msg)

        val weather = com.tuya.sdk.ble.core.manager.WeatherAbility.INSTANCE
        val answers = mutableListOf<String>()
        val callback = object : com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.android.ble.api.WatchWeatherBean> {
            override fun onSuccess(result: com.tuya.smart.android.ble.api.WatchWeatherBean) { answers += result.toString() }
            override fun onError(errorCode: String, errorMessage: String) { answers += "$errorCode $errorMessage" }
        }
        // Both calls go to the cloud; answers keeps the replies in arrival order, which the labels
        // at 318 take as city first, then home.
        weather.getCurrentLocationWeathers("ipc_living_room", "310100", callback)
        weather.getWeatherByHome("ipc_living_room", null, callback)
        waitFor { answers.size == 2 }
        // The app provider is set only after both cloud answers are in; its lambda calls onSuccess
        // directly with a bean whose city is "app" plus the city code, and the third label at 318
        // expects that answer.
        weather.setLocationWeather { _, cityCode, cb ->
            cb.onSuccess(com.tuya.smart.android.ble.api.WatchWeatherBean().apply { city = "app $cityCode"; condition = "雨"; temp = 9 })
        }
        weather.getCurrentLocationWeathers("ipc_living_room", "310100", callback)
        // The provider is cleared again because WeatherAbility.INSTANCE is shared.
        weather.setLocationWeather(null)
        answers.forEachIndexed { i, a -> println("Weather ${listOf("cloud city", "cloud home", "app provider")[i]}: $a") }

        val security = com.tuya.sdk.ble.core.security.TuyaSecurityManager.INSTANCE
        security.setOnDataLocalProcessingListener(object : com.tuya.smart.android.ble.api.OnDataLocalProcessingListener {
            // Removes DP 101 together with a leading comma, so {"1":true,"101":"secret"} becomes
            // {"1":true}.
            override fun filterLocalProcessingData(devId: String, dps: String) = dps.replace(Regex(",?\"101\":\"[^\"]*\""), "")
            override fun isBigDataLocalProcess(dpsTime: String) = false
        })
        val filtered = security.filterLocalProcessing("ble_1", "{\"1\":true,\"101\":\"secret\"}")
        println("Filtered DP report: $filtered, empty: ${security.isFilterLocalProcessDpsEmpty(filtered)}")
        // The listener is cleared because TuyaSecurityManager.INSTANCE is shared.
        security.setOnDataLocalProcessingListener(null)

        val json = "{\"name\":\"手表\"}".toByteArray()
        // The reply is built from three runs: a fixed header, then one byte holding the JSON
        // length followed by the JSON, then a fixed tail; parseRep fills the fields printed below.
        val reply = byteArrayOf(1, 0, 4, 1, 0, json.size.toByte()) + json +
            byteArrayOf(2, 0, 1, 1, 3, 0, 2, 2, 1, 6, 0, 4, 0, 1, 2, 10)
        val rep = com.tuya.sdk.ble.core.packet.bean.ExpandDeviceInfoRep()
        rep.parseRep(reply)
        println("Expanded info: success=${rep.success} info=${rep.mExpandInfo} activation=${rep.mExpandStatus} " +
            "priority=${rep.mChannelPriority.toList()} ota=${rep.otaChannelList.map { "${it.id}:${it.version}" }}")
    }

    /** YUV monitor: a view shown a frame, zoomed to fit height and rotated (the renderer's matrix is printed). */
    @Test
    fun yuvMonitor() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = YUVMonitorTextureView(context)
        view.config = MonitorConfig().apply { isScalable = true; isSupportDoubleClick = true }
        // The GL thread's part (no EGL on this host): surface created and sized, then one frame drawn.
        val renderer = ReflectionHelpers.getField<TuyaMonitorRenderer>(view, "mRenderer")
        // A GL10 proxy whose every method does nothing and returns null, so the renderer's GL
        // calls have no effect and only its own state and matrix code run.
        val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        renderer.onSurfaceCreated(gl, null)
        // The surface is 1080x2160, portrait; the scale values printed below are measured against
        // this size.
        renderer.onSurfaceChanged(gl, 1080, 2160)
        // Each plane is a buffer of n identical bytes.
        val plane = { n: Int -> ByteBuffer.wrap(ByteArray(n) { 128.toByte() }) }
        // These are I420 sizes for a 640x360 frame: Y is 640*360 = 230,400 bytes, and U and V are
        // each 320*180 = 57,600 bytes, at half width and half height.
        view.updateFrameYUVData(plane(640 * 360), plane(320 * 180), plane(320 * 180), 640, 360)
        // Draws the frame once at these sizes before any zoom is applied.
        renderer.onDrawFrame(gl)
        println("frame 640x360 on a 1080x2160 view, scale ${view.mScale}")
        view.scaleToFitHeight()
        println("fit height: scale ${view.mScale}")
        // The rotation is written straight to the view's field; the second draw runs with the new
        // rotation and scale before finalMatrix is read by reflection.
        view.mRotation = 90f
        view.scaleToFitWidth()
        renderer.onDrawFrame(gl)
        println("rotation ${view.mRotation}, scale ${view.mScale}, matrix " +
            ReflectionHelpers.getField<FloatArray>(renderer, "finalMatrix").joinToString { "%.2f".format(it) })
    }

    /** V2 encoder: I420 frames through VideoEncoder into an MP4 by MediaRecorder; a RingBuffer round trip; trace ids. */
    @Test
    fun cameraV2() {
        // Registers a video/avc encoder with 64 KiB input and output buffers whose codec copies
        // input straight to output, so the encoded samples are the raw frame bytes.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        val file = File("target/camera-v2.mp4")
        val recorder = MediaRecorder(file.path).apply { start() }
        // The encoder writes into the recorder, so the recorder is started first and stopped last.
        val encoder = VideoEncoder("video/avc", 15, 500_000, recorder).apply { start() }
        for (i in 0 until 10) {
            // Five 64x36 frames are followed by five 32x18 frames, so the frame size changes
            // halfway through the stream.
            val (w, h) = if (i < 5) 64 to 36 else 32 to 18
            // I420 needs w*h*3/2 bytes: 3,456 for 64x36 and 864 for 32x18; timestamps step by
            // 66,666, so frame 9 sits at 599,994.
            encoder.offerFrame(VideoEncoder.VideoEncoderFrame(w, h, ByteArray(w * h * 3 / 2), i * 66_666L))
            // Waits until the encoder reports this frame's timestamp, so frames go in one at a
            // time.
            while (encoder.lastTimestamp != i * 66_666L) Thread.sleep(5)
        }
        // The encoder stops before the recorder so its last output reaches the file;
        // recorder.stop() returns the count printed as samples written.
        encoder.stop()
        println("samples written ${recorder.stop()}, ${file.length()} bytes in ${file.path}")
        val ring = RingBuffer(8)
        // Writes ten bytes into a buffer built with capacity 8; the read shows how many bytes, and
        // which ones, come back.
        ring.write(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        val out = ByteArray(8)
        println("ring buffer read ${ring.read(out)} bytes: ${out.joinToString()}")
        println("trace id " + StatEventLogger().getClientTraceId("dev1"))
    }

    /**
     * Cloud tool: the module router opens both routes for a camera of the cloud stand-in (the
     * image check downloads one of its encrypted pictures from the local HTTP stand-in); the Optimus stand-in
     * hands out the tool's manager.
     */
    @Test
    fun cloudTool() {
        loggedIn()
        // A plain activity built here serves as the router's host; the intents it starts are
        // recorded on its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = com.tuya.smart.ipc.camera.cloudtool.CloudToolApp()
        // The picture address is built from UpdateServer's address and the camera id, and the
        // image-verify route receives it as encryptUrl.
        val address = StandInCloudTool.pictureAddress(UpdateServer.start(0), "ipc_living_room", 0)
        for ((key, extras) in listOf("activity_cloud_tool_home" to Bundle().apply { putString("devId", "ipc_living_room") },
                "activity_cloud_tool_image_verify" to Bundle().apply { putString("encryptUrl", address) })) {
            app.route(host, key, extras, 0)
            val intent = shadowOf(host).nextStartedActivity
            // The started intent names its activity class only as a string, so the class is loaded
            // by name and checked to be an Activity before it is built.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val screen = Robolectric.buildActivity(cls, intent).setup().get()
            val start = System.currentTimeMillis()
            // Each screen gets a fixed 1.5 s of real time, with the main looper idled on every
            // pass, instead of waiting on a condition about the screen's content.
            waitFor { System.currentTimeMillis() - start > 1500 } // the stand-ins' answers and the download arrive
            showScreen(screen, key)
        }
        // The server is stopped only after both screens, because the image route downloads from
        // it.
        UpdateServer.stop()
        val service = Class.forName("com.tuya.smart.ipc.camera.cloudtool.optimus.IIPCCloudTool")
        // The service interface is looked up by name, and the manager OptimusStandIn returns for
        // it is cast to AbstractOptimusManager to read its identifier and version.
        val manager = OptimusStandIn.getManager(host, service) as AbstractOptimusManager
        println("Optimus ${service.simpleName}: ${manager.javaClass.simpleName} ${manager.identifier()} ${manager.version()}")
    }

    /** Scene service library: a scene for a camera of the stand-in home, through the scene services. */
    @Test
    fun sceneServices() {
        loggedIn()
        // The same id as HOME in the support file.
        val home = 52110001L
        val base = SceneService.baseService()
        // answer runs the call with a callback and gives back a value or an error; saved.value!!
        // on the next lines throws if the save failed.
        val saved = answer<NormalScene> {
            base.saveScene(home, NormalScene().apply {
                name = "关闭客厅侦测"
                actions = listOf(action("a1", "dpIssue", "ipc_living_room", mapOf("134" to false)))
            }, it)
        }
        println("saveScene -> ${saved.value?.id} ${saved.error ?: ""}")
        val scene = saved.value!!
        println("getSimpleSceneAll -> " + answer<MutableList<NormalScene>> { base.getSimpleSceneAll(home, it) }.value?.map { "${it.id} ${it.name}" })
        println("enableAutomation -> " + answer<Boolean> { base.enableAutomation(scene.id, it) }.value)
        println("executeScene -> " + (answer<Any> { SceneService.executeService().executeScene(scene, it) }.error ?: "ok"))
        // Execution is confirmed on the device's state, not only by the callback, by waiting until
        // DP 134 reads false.
        until { StandInScenes.device("ipc_living_room")!!.dps["134"] == false }
        println("ipc_living_room DP 134 -> " + StandInScenes.device("ipc_living_room")!!.dps["134"])
        // The range 0..Long.MAX_VALUE covers every time, so the execution just made is in the log
        // list.
        answer<ExecuteLogList> { SceneService.logService().getExecuteLogAll(home, 0, Long.MAX_VALUE, 5, null, null, it) }
            .value!!.datas.forEach { println("run log -> ${it.eventId} ${it.sceneName} result=${it.execResult}") }
        // Removes the scene saved at 416.
        println("deleteScene -> " + answer<Boolean> { base.deleteScene(scene.id, it) }.value)
    }

    /** Scene execution: two device actions and a delay, the start status and each monitored result. */
    @Test
    fun sceneExecute() {
        loggedIn()
        val scene = answer<NormalScene> {
            SceneService.baseService().saveScene(52110001L, NormalScene().apply {
                name = "关灯后关闭侦测"
                // a1 switches DP 1 of zb_hall_light off, a2 waits 0 minutes and 3 seconds, and a3
                // sets DP 134 of ipc_living_room to false.
                actions = listOf(
                    action("a1", "dpIssue", "zb_hall_light", mapOf("1" to false)),
                    action("a2", "delay", "delay", mapOf("minutes" to "0", "seconds" to "3")),
                    action("a3", "dpIssue", "ipc_living_room", mapOf("134" to false)))
            }, it)
        }.value!!
        // The collection runs on Dispatchers.Main, that is, on the main looper, and is launched
        // before executeManual so that the first results are collected too.
        val monitor = CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            ExecuteScene(scene.id, scene.actions, scene.isNewLocalScene).monitorResult().collect { list ->
                println("monitor -> " + list.joinToString { "${it.action.id}:${it.executeStatus}" })
            }
        }
        ExecuteUtil.executeManual(scene, object : IResultCallback<ExecuteStatus> {
            override fun onSuccess(result: ExecuteStatus?) = println("status -> $result")
            override fun onError(errorCode: String?, errorMessage: String?) = println("error -> $errorCode $errorMessage")
        })
        // Returns only once the monitoring flow has completed.
        until { monitor.isCompleted }
        // StandInScenes' recorded events are printed as pairs after the run.
        StandInScenes.events.forEach { println("analytics -> ${it.first} ${it.second}") }
    }
}
