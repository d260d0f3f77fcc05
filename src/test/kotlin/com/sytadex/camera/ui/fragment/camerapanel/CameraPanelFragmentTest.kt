/*
 * Opens the camera panel for a device inside MainActivity and checks connection state, touches on
 * the video area, the expanding panel, snapshot and recording files, the direction pad, motion
 * detection, playback and the denied-permission path. setUp logs in and grants the media read
 * permissions, and then each test builds its own activity in open. Work sent to IO threads is
 * awaited by waitFor, which alternates real sleeps with main-looper time until a condition holds
 * or five seconds pass. Dp values are read through TuyaHomeSdk's data instance, and connection
 * state through StandInIPC.createCameraP2P.
 */
package com.sytadex.camera.ui.fragment.camerapanel

import android.Manifest
import android.app.Application
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.R
import com.sytadex.camera.loggedIn
import com.sytadex.camera.ui.fragment.playback.PlaybackActivity
import com.sytadex.camera.ui.main.MainActivity
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.standin.StandInIPC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraPanelFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        loggedIn()
        // Granted up front so snapshot and record start without a permission prompt; the denial
        // test revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * idleFor runs everything due within millis of looper time. With 0, it only runs what is
     * already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper on until the work sent to the IO dispatcher has come back. */
    private fun waitFor(what: () -> Boolean) {
        // Deadline of five seconds of wall time, given as 5×10^9 ns.
        val end = System.nanoTime() + 5_000_000_000L
        while (!what()) {
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(10)
            // Each round gives the IO thread 10 ms of real time, then advances the looper by 50 ms
            // so delayed main-thread work also runs.
            idle(50)
        }
    }

    private fun open(devId: String, online: Boolean): View {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        Navigation.findNavController(activity, R.id.host_fragment).navigate(
            R.id.cameraPanelFragment, bundleOf("devId" to devId, "isOnLine" to online, "title" to "客厅摄像头")
        )
        idle(100)
        // Returns the window's decor view, so tests find panel views by id across the whole
        // window.
        return activity.window.decorView
    }

    private fun <T : View> View.view(id: Int): T = findViewById(id)!!

    private fun dps(devId: String) = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)!!.dps

    /**
     * Lists files ending in ext under public Downloads/anxinbao/devId. A missing folder gives an
     * empty list through orEmpty.
     */
    private fun saved(devId: String, ext: String) =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "anxinbao/$devId")
            .listFiles().orEmpty().filter { it.name.endsWith(ext) }

    @Test
    fun onlineCameraConnectsAndSwitchesToSd() {
        val root = open("ipc_living_room", true)
        assertEquals(View.GONE, root.view<View>(R.id.view_mask).visibility)
        // An online panel hides view_mask and starts connecting the P2P session.
        assertTrue(StandInIPC.createCameraP2P<Any>("ipc_living_room")!!.isConnecting)
        val hd = root.view<android.widget.TextView>(R.id.tvIsHD)
        // A tap on the label through the video area reaches the label, not the camera view above it.
        val video = root.view<ViewGroup>(R.id.relayoutVideo)
        val at = IntArray(2).also { hd.getLocationInWindow(it) }
        val origin = IntArray(2).also { video.getLocationInWindow(it) }
        // Centre of the label in the video container's coordinates: the label's window position
        // minus the container's, plus half the label's size.
        val x = (at[0] - origin[0] + hd.width / 2).toFloat()
        val y = (at[1] - origin[1] + hd.height / 2).toFloat()
        // The events go to the container, so the label gets them only if the views above it let
        // the touch through.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        video.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        assertEquals("SD", hd.text.toString())
    }

    @Test
    fun panelExpandsAndCollapses() {
        val root = open("ipc_living_room", true)
        val more = root.view<View>(R.id.relayoutMore)
        // relayoutMore starts collapsed at height 0. Each ivBlowUp tap changes it, and 400 ms of
        // looper time lets the change finish.
        assertEquals(0, more.layoutParams.height)
        root.view<View>(R.id.ivBlowUp).performClick()
        idle(400)
        assertTrue(more.layoutParams.height > 0)
        root.view<View>(R.id.ivBlowUp).performClick()
        idle(400)
        assertEquals(0, more.layoutParams.height)
    }

    @Test
    fun muteShowsTheSoundIcon() {
        val sound = open("ipc_living_room", true).view<View>(R.id.ivSound)
        sound.performClick()
        idle()
        // After one tap, the sound button's background comes from icon_sound.
        assertEquals(R.mipmap.icon_sound, shadowOf(sound.background).createdFromResId)
    }

    @Test
    fun offlineCameraShowsTheMask() {
        val root = open("ipc_garage", false)
        val mask = root.view<View>(R.id.view_mask)
        assertEquals(View.VISIBLE, mask.visibility)
        val video = root.view<ViewGroup>(R.id.relayoutVideo)
        // The mask's z must be above that of the video container's last child, so it draws over
        // the video.
        assertTrue(mask.z > video.getChildAt(video.childCount - 1).z)
        // An offline panel does not start connecting.
        assertTrue(!StandInIPC.createCameraP2P<Any>("ipc_garage")!!.isConnecting)
    }

    @Test
    fun snapshotWritesAFileAndShowsItsPreview() {
        val root = open("ipc_living_room", true)
        root.view<View>(R.id.ivTakePic).performClick()
        // lineTakePic appears once the snapshot has been written by the IO side.
        waitFor { root.view<View>(R.id.lineTakePic).visibility == View.VISIBLE }
        assertEquals(1, saved("ipc_living_room", ".jpg").size)
        // Exactly one JPEG is saved, and the preview shows the save prompt text.
        assertEquals("保存成功，请点击查看", root.view<android.widget.TextView>(R.id.tvpath).text.toString())
    }

    @Test
    fun secondSnapshotKeepsItsPreviewForItsOwnThreeSeconds() {
        // Puts a TestScheduler in place of RxJava's computation scheduler, so the preview's hide
        // timer only moves when the test advances the clock. The reset in finally restores the
        // default scheduler for later tests.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val root = open("ipc_living_room", true)
            val preview = root.view<View>(R.id.lineTakePic)
            root.view<View>(R.id.ivTakePic).performClick()
            waitFor { preview.visibility == View.VISIBLE }
            SystemClock.sleep(100)
            // Two seconds into the first preview, a second snapshot is taken.
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            root.view<View>(R.id.ivTakePic).performClick()
            waitFor { saved("ipc_living_room", ".jpg").size == 2 }
            idle(500)
            SystemClock.sleep(100)
            // The clock now stands 3.5 s after the first snapshot and 1.5 s after the second. The
            // preview must still be visible, so only the second snapshot's timer may hide it.
            clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
            idle(1000)
            assertEquals(View.VISIBLE, preview.visibility)
            // Two more seconds puts the clock 3.5 s after the second snapshot, past its three
            // seconds, so the preview hides.
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            idle(1000)
            assertEquals(View.GONE, preview.visibility)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun recordStartsTheChronometerAndStopWritesTheVideo() {
        val root = open("ipc_living_room", true)
        val video = root.view<View>(R.id.ivVideo)
        video.performClick()
        // ivTakePic is disabled while recording, so its enabled state marks when recording starts
        // and stops.
        waitFor { !root.view<View>(R.id.ivTakePic).isEnabled }
        idle()
        assertEquals(View.VISIBLE, root.view<View>(R.id.linChronometer).visibility)
        // Lets two seconds pass while recording before the stop tap.
        SystemClock.sleep(2000)
        video.performClick()
        waitFor { root.view<View>(R.id.ivTakePic).isEnabled }
        // Stopping leaves a single MP4 over 2048 bytes and shows the same preview bar as a
        // snapshot.
        assertTrue(saved("ipc_living_room", ".mp4").single().length() > 2048)
        assertEquals(View.VISIBLE, root.view<View>(R.id.lineTakePic).visibility)
    }

    @Test
    fun directionPadPublishesPtzAndStop() {
        val root = open("ipc_living_room", true)
        val pad = root.view<View>(R.id.circleView)
        val t = SystemClock.uptimeMillis()
        // Presses the pad at its left edge, halfway down. Holding stores "6" under dp 119, and
        // releasing stores true under dp 116.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, pad.height / 2f, 0))
        idle()
        assertEquals("6", dps("ipc_living_room")["119"])
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0f, pad.height / 2f, 0))
        idle()
        assertEquals(true, dps("ipc_living_room")["116"])
    }

    @Test
    fun motionDetectionTogglesDp134AndIcon() {
        val root = open("ipc_living_room", true)
        val icon = root.view<View>(R.id.ivMotionDetection)
        // Motion detection starts on for ipc_living_room, so the icon starts selected.
        assertTrue(icon.isSelected)
        icon.performClick()
        waitFor { dps("ipc_living_room")["134"] == false }
        // 600 ms of looper time lets the icon follow the stored false.
        idle(600)
        assertTrue(!icon.isSelected)
    }

    @Test
    fun playbackOpensWithTheMonthsRecordedDays() {
        val root = open("ipc_living_room", true)
        root.view<View>(R.id.ivPlayback).performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, intent.component!!.className)
        assertEquals("ipc_living_room", intent.getStringExtra("devId"))
        // The days come as two-digit strings taken from the month's recorded days.
        assertEquals(listOf("01", "05", "10"), intent.getStringArrayListExtra("days"))
    }

    @Test
    fun deniedStoragePermissionShowsTheToast() {
        // Revokes the permissions granted in setUp before the panel opens, so a snapshot tap must
        // request them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val root = open("ipc_living_room", true)
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            .forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        root.view<View>(R.id.ivTakePic).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the last request with -1, PackageManager.PERMISSION_DENIED, for every requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        idle()
        // Reads the toast text from the text view of the toast's own layout.
        assertEquals("您拒绝了权限", ShadowToast.getLatestToast().view!!.view<android.widget.TextView>(R.id.text).text.toString())
    }
}
