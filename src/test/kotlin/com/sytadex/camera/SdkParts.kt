package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.android.device.bean.MultiControlBean
import com.tuya.smart.android.device.bean.MultiControlLinkBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.sdk.home.presenter.DeviceMultiControlManager
import com.tuya.sdk.home.loadHome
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

    /** Home data (issue 20): the stand-in home's detail through the compose request, then a multi-control group. */
    @Test
    fun home() {
        loggedIn()
        val run = loadHome()
        val home = run.home ?: error("home detail failed: ${run.errorCode}")
        println("=== home ${home.homeId} ${home.name} ===")
        home.deviceList.forEach { println("${it.devId}  ${it.name}  online=${it.isOnline}") }
        val manager = DeviceMultiControlManager.getInstance()
        val bean = MultiControlBean().apply {
            groupName = "移动侦测联动"
            groupDetail = mutableListOf(MultiControlBean.GroupDetail("ipc_living_room", "134"),
                MultiControlBean.GroupDetail("ipc_doorway", "134"))
        }
        var saved: MultiControlBean? = null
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
