/*
 * Robolectric tests of the YUV monitor views and their shared renderer. They cover frame planes
 * copied into the renderer, zoom by pinch, drag and double tap, quarter-turn rotation, and the
 * tracking crop. Tests call the renderer's onSurfaceCreated, onSurfaceChanged and onDrawFrame
 * directly, with a GL10 proxy that does nothing. Checks therefore read the renderer's fields and
 * matrices, not pixels. show sets up a surface, pushes one 64x36 frame, draws it and returns the
 * renderer's VaryTools. The gesture tests feed built MotionEvents and then read scale and
 * translate from it.
 */
package com.tuya.smart.ipc.yuv.monitor

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.Matrix
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.tuya.smart.ipc.yuv.monitor.opengl.GLProgram
import com.tuya.smart.ipc.yuv.monitor.opengl.TuyaMonitorRenderer
import com.tuya.smart.ipc.yuv.monitor.utils.VaryTools
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import javax.microedition.khronos.opengles.GL10

@RunWith(RobolectricTestRunner::class)
class YUVMonitorViewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each GL10 call on this proxy does nothing and returns null, which is enough for renderer
     * methods that only need a GL handle to pass along.
     */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10

    /** The texture view as its caller sees it, recording redraw requests and zoom reports. */
    class Probe(context: Context) : YUVMonitorTextureView(context) {
        var renders = 0
        val zooms = mutableListOf<Pair<Float, Float>>()
        /**
         * This exposes the view's mRenderer so tests can call surface and draw methods on it
         * directly.
         */
        val renderer: TuyaMonitorRenderer get() = mRenderer
        /**
         * Each request is counted and then passed to super, so the view still asks for the redraw.
         */
        override fun requestRender() { renders++; super.requestRender() }
        /**
         * Each report is stored in order as (scaleFactor, centerPoint); super is not called.
         */
        override fun onZoomFree(scaleFactor: Float, centerPoint: Float) { zooms += scaleFactor to centerPoint }
    }

    /**
     * Byte i holds base + i, wrapped to a byte, so every plane's contents differ and a copy can be
     * compared with its source.
     */
    private fun plane(size: Int, base: Int) = ByteBuffer.wrap(ByteArray(size) { (base + it).toByte() })

    private fun bytes(buffer: Any?): ByteArray {
        // duplicate has its own position and limit, so reading the remaining bytes leaves the
        // renderer's buffer as it was.
        val b = (buffer as ByteBuffer).duplicate()
        return ByteArray(b.remaining()).also { b.get(it) }
    }

    /** A surface (1080x2160 portrait unless given) showing a 64x36 (16:9) frame. */
    private fun show(view: Probe, width: Int = 1080, height: Int = 2160): VaryTools {
        view.renderer.onSurfaceCreated(gl, null)
        view.renderer.onSurfaceChanged(gl, width, height)
        // The Y plane is 64x36; U and V are halved in both directions to 32x18, as in 4:2:0
        // layout.
        view.updateFrameYUVData(plane(64 * 36, 0), plane(32 * 18, 1), plane(32 * 18, 2), 64, 36)
        view.renderer.onDrawFrame(gl)
        return ReflectionHelpers.getField(view.renderer, "varyTools")
    }

    private fun gestureView(): Probe = Probe(context).apply {
        config.isScalable = true
        config.isSupportDoubleClick = true
    }

    private fun event(action: Int, vararg xy: Float): MotionEvent {
        // Each x, y pair in xy becomes one finger with pointer id 0, 1, ...; the down and event
        // times are the current uptime.
        val count = xy.size / 2
        val props = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun pause() {
        // Real time and the main looper both move on by 40 ms, so time-based gesture checks and
        // posted tasks both see the gap.
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
    }

    @Test
    fun surfaceViewFromAttributesCopiesFramePlanesRowByRow() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.maxScaleFactor, "6.0")
            .addAttribute(R.attr.scalable, "true")
            .addAttribute(R.attr.supportDoubleClick, "true")
            .build()
        val view = YUVMonitorSurfaceView(context, attrs)
        // maxScaleFactor from the attribute set reaches the config; minScaleFactor was not given
        // and stays 1.
        assertEquals(6f, view.config.maxScaleFactor)
        assertEquals(1f, view.config.minScaleFactor)
        assertTrue(view.config.isScalable && view.config.isSupportDoubleClick)

        // 6x4: a width that is not a multiple of 4; every row must land where it belongs.
        val y = ByteArray(24) { it.toByte() }
        val u = ByteArray(6) { (100 + it).toByte() }
        val v = ByteArray(6) { (50 + it).toByte() }
        // Each chroma plane of a 6x4 frame holds (6/2)*(4/2) = 6 bytes.
        view.updateFrameYUVData(ByteBuffer.wrap(y), ByteBuffer.wrap(u), ByteBuffer.wrap(v), 6, 4)
        val renderer = ReflectionHelpers.getField<TuyaMonitorRenderer>(view, "mRenderer")
        // Equal arrays mean each plane reached the renderer in row order, with no padding added to
        // the 6-byte rows.
        assertArrayEquals(y, bytes(ReflectionHelpers.getField(renderer, "yBuffer")))
        assertArrayEquals(u, bytes(ReflectionHelpers.getField(renderer, "uBuffer")))
        assertArrayEquals(v, bytes(ReflectionHelpers.getField(renderer, "vBuffer")))
    }

    @Test
    fun frameThroughTextureViewReachesRendererAtItsSize() {
        val view = Probe(context)
        assertFalse(view.config.isScalable)
        show(view)
        assertEquals(64 * 36, bytes(ReflectionHelpers.getField(view.renderer, "yBuffer")).size)
        assertEquals(32 * 18, bytes(ReflectionHelpers.getField(view.renderer, "uBuffer")).size)
        // Pushing and drawing one frame led to exactly one redraw request.
        assertEquals(1, view.renders)
        // Without scaling enabled the view leaves touches to others.
        assertFalse(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 100f)))

        // The view's GL thread gets the surface; with no EGL on this host it draws nothing and ends.
        val texture = SurfaceTexture(0)
        view.onSurfaceTextureAvailable(texture, 1080, 2160)
        assertTrue(view.onSurfaceTextureDestroyed(texture))
        // Log output under the GLESTextureView tag shows that the GL thread ran and reported.
        assertTrue(ShadowLog.getLogsForTag("GLESTextureView").isNotEmpty())

        // MgGLTextureView accepts frames through the same updateFrameYUVData call and keeps them
        // in its own mRenderer.
        val old = MgGLTextureView(context)
        old.updateFrameYUVData(plane(64 * 36, 0), plane(32 * 18, 1), plane(32 * 18, 2), 64, 36)
        val oldRenderer = ReflectionHelpers.getField<TuyaMonitorRenderer>(old, "mRenderer")
        assertEquals(64 * 36, bytes(ReflectionHelpers.getField(oldRenderer, "yBuffer")).size)
    }

    @Test
    fun pinchZoomsAboutTheFingersAndRedraws() {
        val view = gestureView()
        val tools = show(view)
        val before = view.renders
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 440f, 1080f))
        // The second finger's down puts pointer index 1 in the action bits. The fingers at 440 and
        // 640 are 200 px apart, centred on x = 540, the middle of the surface.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 440f, 1080f, 640f, 1080f))
        pause()
        // Moving the fingers to 390 and 690 widens the span to 300 px, and 300 / 200 gives the
        // asserted scale of 1.5.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 390f, 1080f, 690f, 1080f))
        assertEquals(1.5f, view.mScale, 1e-4f)
        assertEquals(1.5f, tools.scale[0], 1e-4f)
        assertTrue("pinch is redrawn", view.renders > before)
        // The zoom report carries the scale mode (fit width, -1) and the scale.
        assertEquals(-1f to 1.5f, view.zooms.last())
        // The last zoom report is still (-1, 1.5) after the second finger lifts.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 390f, 1080f, 690f, 1080f))
        assertEquals(-1f to 1.5f, view.zooms.last())
    }

    @Test
    fun dragPansSidewaysButNotUpWhileThePictureIsShorterThanTheView() {
        val view = gestureView()
        val tools = show(view)
        // Fitting the width of a 1080-px surface makes the 16:9 picture 1080 x 607.5 px; at scale
        // 2 it is 1215 px tall, still shorter than the 2160-px view.
        view.mScale = 2f
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 540f, 1080f))
        pause()
        // The drag is 216 px right and 216 px up. The sideways move gives 2 * 216 / 1080 = 0.4
        // across GL's -1..1 width, while the upward move is dropped, leaving 0.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 756f, 864f))
        assertEquals(0.4f, tools.translate[0], 1e-4f)
        assertEquals(0f, tools.translate[1], 1e-4f)
    }

    @Test
    fun doubleTapTogglesFitHeightAndFitWidth() {
        val view = gestureView()
        val tools = show(view)
        assertEquals(1f, view.mScale)
        fun tap() {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 540f, 1080f))
            view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 540f, 1080f))
        }
        // Two taps make a double tap; idling the looper for 400 ms lets the posted zoom animation
        // run.
        tap(); tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Portrait: a 1.78 picture in a 2.0 view fills the height at 3.56.
        assertEquals(3.56f, view.mScale, 1e-3f)
        assertEquals(3.56f, tools.scale[0], 1e-3f)
        // SystemClock.sleep moves Robolectric's clock and Thread.sleep moves real time, so the
        // next pair of taps is not read as part of the first.
        SystemClock.sleep(600)
        Thread.sleep(350)
        tap(); tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // A second double tap returns to fitting the width, at scale 1.
        assertEquals(1f, view.mScale)
        assertEquals(1f, tools.scale[0], 1e-3f)
        // Called directly, scaleToFitHeight and scaleToFitWidth set the same two scales as the
        // double taps.
        view.scaleToFitHeight()
        assertEquals(3.56f, view.mScale, 1e-3f)
        view.scaleToFitWidth()
        assertEquals(1f, view.mScale)
    }

    /** Where the drawn matrix puts the picture's point (x, y). */
    private fun drawn(view: Probe, x: Float, y: Float) = FloatArray(4).also {
        // The x and y of the result give where the point lands in GL's -1..1 space.
        Matrix.multiplyMV(it, 0, ReflectionHelpers.getField<FloatArray>(view.renderer, "finalMatrix"), 0, floatArrayOf(x, y, 0f, 1f), 0)
    }

    @Test
    fun quarterTurnSwapsTheFit() {
        val view = gestureView()
        view.mRotation = 90f
        show(view)
        assertEquals(90f, view.mRotation)
        // The picture's right edge turns to the bottom; its width spans 1.78/2.0 of the view height.
        assertEquals(0f, drawn(view, 1f, 0f)[0], 1e-3f)
        // 1.78 / 2.0 = 0.89, so after the turn the picture's right edge lies at y = -0.89.
        assertEquals(-0.89f, drawn(view, 1f, 0f)[1], 1e-3f)

        // Turned while the same video plays: the next draw fits it the same way.
        val turned = gestureView()
        show(turned)
        turned.mRotation = 90f
        // A rotation set after the first draw takes effect at the next onDrawFrame.
        turned.renderer.onDrawFrame(gl)
        assertEquals(-0.89f, drawn(turned, 1f, 0f)[1], 1e-3f)

        // A 4:3 landscape view, narrower than the video: the turned picture keeps its 9:16 shape
        // and fits the view's height.
        val landscape = gestureView()
        landscape.mRotation = 90f
        show(landscape, 1440, 1080)
        landscape.scaleToFitHeight()
        landscape.renderer.onDrawFrame(gl)
        // GL spans 2 units across the view, so a half-extent d covers d times the pixel size in
        // full width: (0, 1) gives the drawn width on x and (1, 0) the height on y.
        val width = 1440 * drawn(landscape, 0f, 1f)[0]
        val height = -1080 * drawn(landscape, 1f, 0f)[1]
        assertEquals(36f / 64f, width / height, 0.01f)
        // The drawn shape is 36 / 64 = 0.5625 and fills the whole 1080-px height.
        assertEquals(1080f, height, 1f)
    }
    @Test
    fun trackingCropMovesToTheFaceBoxAfterItsAnimation() {
        val view = Probe(context)
        show(view)
        view.renderer.setTrackingStatus(true)
        // A 16x9 face box at (16,9) in the 64x36 frame: grown 30% in height, made 16:9, normalised.
        view.renderer.setTrackingRect(16, 9, 32, 18)
        // Two draws start the move toward the box. Waiting 510 ms in both real time and the main
        // looper lets its animation finish before the third draw sets the final crop.
        view.renderer.onDrawFrame(gl)
        view.renderer.onDrawFrame(gl)
        Thread.sleep(510)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510))
        view.renderer.onDrawFrame(gl)
        // verticesT holds the eight texture coordinates, four corners as (x, y) pairs.
        val crop = ReflectionHelpers.getField<GLProgram>(view.renderer, "glProgram").verticesT
        // Traced: the height is 9 * 1.3 = 11.7 and the width 11.7 * 16 / 9 = 20.8, around the
        // centre (24, 13.5). x runs from 13.6 / 64 = 0.2125 to 34.4 / 64 = 0.5375, and y from 7.65
        // / 36 = 0.2125 to 19.35 / 36 = 0.5375, so both axes share the same two values.
        val expected = floatArrayOf(0.2125f, 0.2125f, 0.2125f, 0.5375f, 0.5375f, 0.5375f, 0.5375f, 0.2125f)
        assertArrayEquals(expected, FloatArray(8) { crop.get(it) }, 1e-4f)
    }
}
