/*
 * Builds the launcher activity through setup and idles the main looper so work posted during start
 * runs. It then collects the activity's decor view plus each dialog still showing. The texts of
 * every screen are printed. The activity is drawn on white with each dialog centred over a dimmed
 * layer, all in one PNG.
 */
package com.sytadex.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start (README): launches the manifest's launcher activity, lets the main looper run,
 * prints the texts on the screen and writes target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        // Set before the activity is built, so any request made during start goes to the server
        // started here.
        System.setProperty(app.network.ApiHosts.URL_PROPERTY, standin.update.UpdateServer.start(0))
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the manifest's launch intent, so whichever activity is the launcher
        // is tested.
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, Intent(launch)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screens = mutableListOf(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { screens.add(it.window!!.decorView) }
        println("=== ${cls.simpleName} ===")
        screens.forEach { printTexts(it) }
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero size, so an unlaid-out view still gives a 1 by 1
        // bitmap.
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        for (view in screens.drop(1)) {
            // Each dialog gets its own semi-transparent black layer before it is drawn, centred by
            // half the size difference.
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(((width - view.width) / 2).toFloat(), ((height - view.height) / 2).toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // The relative path resolves against the test's working directory.
        val file = File("target/start-screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }
}
