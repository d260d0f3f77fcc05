package com.sytadex.camera

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tuya.smart.ipc.camera.autotesting.AutoTestingApp
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingProgramListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The SDK parts' starts (README): one method per part does its host's or caller's part and prints what
 * comes back (`mvn -B test -Dtest=SdkParts#<part>`). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SdkParts {

    /**
     * Camera auto-testing tool (issue 15): the module router's call of AutoTestingApp.route with "remote" false
     * and the account's home; prints the program list it opens and writes target/auto-testing.png.
     */
    @Test
    fun autoTesting() {
        loggedIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        AutoTestingApp().route(app, "auto_test_program_camera_panel",
            Bundle().apply { putBoolean("remote", false); putLong("extra_current_home_id", 52110001L) }, 0)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AutoCameraTestingProgramListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.tuya.smart.ipc.camera.autotest.R.id.auto_test_cases_rv)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        showScreen(activity, "auto-testing")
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
