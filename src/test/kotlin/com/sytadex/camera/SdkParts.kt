package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.optimus.sdk.AbstractOptimusManager
import com.tuya.smart.optimus.sdk.OptimusStandIn
import com.tuya.smart.standin.StandInCloudTool
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import standin.update.UpdateServer

/**
 * The SDK parts' starts (README): one method per part does its host's or caller's part and prints what
 * comes back (`mvn -B test -Dtest=SdkParts#<part>`). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SdkParts {

    /**
     * Cloud tool (issue 16): the module router opens both routes for a camera of the cloud stand-in (the
     * image check downloads one of its encrypted pictures from the local HTTP stand-in); the Optimus stand-in
     * hands out the tool's manager.
     */
    @Test
    fun cloudTool() {
        loggedIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = com.tuya.smart.ipc.camera.cloudtool.CloudToolApp()
        val address = StandInCloudTool.pictureAddress(UpdateServer.start(0), "ipc_living_room", 0)
        for ((key, extras) in listOf("activity_cloud_tool_home" to Bundle().apply { putString("devId", "ipc_living_room") },
                "activity_cloud_tool_image_verify" to Bundle().apply { putString("encryptUrl", address) })) {
            app.route(host, key, extras, 0)
            val intent = shadowOf(host).nextStartedActivity
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val screen = Robolectric.buildActivity(cls, intent).setup().get()
            val start = System.currentTimeMillis()
            waitFor { System.currentTimeMillis() - start > 1500 } // the stand-ins' answers and the download arrive
            showScreen(screen, key)
        }
        UpdateServer.stop()
        val service = Class.forName("com.tuya.smart.ipc.camera.cloudtool.optimus.IIPCCloudTool")
        val manager = OptimusStandIn.getManager(host, service) as AbstractOptimusManager
        println("Optimus ${service.simpleName}: ${manager.javaClass.simpleName} ${manager.identifier()} ${manager.version()}")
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
