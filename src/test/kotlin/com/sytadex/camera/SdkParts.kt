package com.sytadex.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.tuya.smart.camera.v2.MediaRecorder
import com.tuya.smart.camera.v2.RingBuffer
import com.tuya.smart.camera.v2.StatEventLogger
import com.tuya.smart.camera.v2.VideoEncoder
import com.tuya.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.tuya.smart.ipc.yuv.monitor.api.MonitorConfig
import com.tuya.smart.ipc.yuv.monitor.opengl.TuyaMonitorRenderer
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import javax.microedition.khronos.opengles.GL10

/**
 * The SDK parts' starts (README): one method per part does its host's or caller's part and prints what
 * comes back (`mvn -B test -Dtest=SdkParts#<part>`). Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class SdkParts {

    /** Issue 17: a YUV monitor view shown a frame, zoomed to fit height and rotated (the renderer's matrix is printed). */
    @Test
    fun yuvMonitor() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = YUVMonitorTextureView(context)
        view.config = MonitorConfig().apply { isScalable = true; isSupportDoubleClick = true }
        // The GL thread's part (no EGL on this host): surface created and sized, then one frame drawn.
        val renderer = ReflectionHelpers.getField<TuyaMonitorRenderer>(view, "mRenderer")
        val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
        renderer.onSurfaceCreated(gl, null)
        renderer.onSurfaceChanged(gl, 1080, 2160)
        val plane = { n: Int -> ByteBuffer.wrap(ByteArray(n) { 128.toByte() }) }
        view.updateFrameYUVData(plane(640 * 360), plane(320 * 180), plane(320 * 180), 640, 360)
        renderer.onDrawFrame(gl)
        println("frame 640x360 on a 1080x2160 view, scale ${view.mScale}")
        view.scaleToFitHeight()
        println("fit height: scale ${view.mScale}")
        view.mRotation = 90f
        view.scaleToFitWidth()
        renderer.onDrawFrame(gl)
        println("rotation ${view.mRotation}, scale ${view.mScale}, matrix " +
            ReflectionHelpers.getField<FloatArray>(renderer, "finalMatrix").joinToString { "%.2f".format(it) })
    }

    /** Issue 17: I420 frames through VideoEncoder into an MP4 by MediaRecorder; a RingBuffer round trip; trace ids. */
    @Test
    fun cameraV2() {
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        val file = File("target/camera-v2.mp4")
        val recorder = MediaRecorder(file.path).apply { start() }
        val encoder = VideoEncoder("video/avc", 15, 500_000, recorder).apply { start() }
        for (i in 0 until 10) {
            val (w, h) = if (i < 5) 64 to 36 else 32 to 18
            encoder.offerFrame(VideoEncoder.VideoEncoderFrame(w, h, ByteArray(w * h * 3 / 2), i * 66_666L))
            while (encoder.lastTimestamp != i * 66_666L) Thread.sleep(5)
        }
        encoder.stop()
        println("samples written ${recorder.stop()}, ${file.length()} bytes in ${file.path}")
        val ring = RingBuffer(8)
        ring.write(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        val out = ByteArray(8)
        println("ring buffer read ${ring.read(out)} bytes: ${out.joinToString()}")
        println("trace id " + StatEventLogger().getClientTraceId("dev1"))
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
