/*
 * Drives the alarm-timing screens inside MainActivity through MainScreens. Each test checks both
 * the rows the list renders and the timers that CloudStandIn holds for the device. A test opens a
 * screen by destination id with a devId, acts on views, then idles the looper so posted and
 * IO-thread answers arrive before the asserts. The row helpers read RecyclerView view holders, so
 * a position must be bound or their !! throws. tearDown closes the activity and resets
 * CloudStandIn, so every test starts from the same device data.
 */
package com.sytadex.camera.ui.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.sytadex.camera.R
import com.tuya.smart.standin.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The alarm schedule screens, the repeat-days picker and the timer stand-in. */
@RunWith(RobolectricTestRunner::class)
class AlarmTimingTest {
    /**
     * A new MainScreens is built per test instance. Its init logs in, sets up MainActivity and
     * idles, so each test method gets a fresh activity.
     */
    private val app = MainScreens()

    @After
    fun tearDown() = app.close()

    /**
     * Throws through !! when the position has no bound view holder, for example when the list has
     * fewer rows than the position.
     */
    private fun row(position: Int): View =
        app.view<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Returns four texts in a fixed order (time, remark, date, detection type), which the tests
     * compare as one list. All four ids must exist in the row layout.
     */
    private fun rowTexts(position: Int) =
        listOf(R.id.tvTime, R.id.tvRemark, R.id.tvDate, R.id.tvDetectionType).map { row(position).findViewById<TextView>(it)!!.text.toString() }

    /**
     * Counts adapter items rather than visible children, so it reads 0 when the empty state shows.
     */
    private fun rows() = app.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    /**
     * Reads the timers stored in CloudStandIn, so asserts on it check what the screen sent rather
     * than what it shows.
     */
    private fun timers(devId: String) = CloudStandIn.device(devId)!!.timers.map { it.timer }

    /** Taps the wheel `rows` rows below its middle, as a user picks a later hour. */
    private fun tapWheel(id: Int, rows: Int) {
        val wheel = app.view<WheelView>(id)
        // Offset below the wheel's centre in pixels: rows times 40 dp, converted by density. With
        // density 1 and rows 2, the tap lands 80 px below the middle.
        val y = wheel.height / 2f + rows * 40 * wheel.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        // A down and an up at one point, 50 ms apart, form a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, y, 0))
        // A full second of looper time lets the wheel settle before the next step reads the picked
        // hour.
        app.idle(1000)
    }

    @Test
    fun listsTheDeviceTimersFromDetectionSettings() {
        // Enters from advanced settings rather than opening alarmTimingFragment directly, so the
        // linAlarmTiming row's navigation is checked too.
        app.open(R.id.advancedSettingFragment, "ipc_living_room")
        app.click(R.id.linAlarmTiming)
        assertEquals(R.id.alarmTimingFragment, app.nav.currentDestination!!.id)
        assertEquals(1, rows())
        // ipc_living_room starts with one timer: 08:00, its remark, Monday to Friday, and motion
        // detection on.
        assertEquals(listOf("08:00", "工作日布防", "周一,周二,周三,周四,周五", "移动侦测：开启"), rowTexts(0))
    }

    @Test
    fun deviceWithoutTimersShowsEmptyState() {
        // ipc_doorway has no timers, so the list is empty and llEmpty is visible.
        app.open(R.id.alarmTimingFragment, "ipc_doorway")
        assertEquals(0, rows())
        assertEquals(View.VISIBLE, app.view<View>(R.id.llEmpty).visibility)
    }

    @Test
    fun addedTimerShowsInTheList() {
        app.open(R.id.alarmTimingFragment, "ipc_living_room")
        // titleMore opens the add screen here. The same id later confirms the repeat picker and
        // then saves the timer, so each click acts on whichever screen is current.
        app.click(R.id.titleMore)
        // Two rows down picks hour 02, which the list later shows as 02:00.
        tapWheel(R.id.wheelViewHour, 2)
        app.click(R.id.linRepeat)
        // Picks positions 0 and 6 of the repeat list. The summary asserted below expects 周日,周六
        // from these two rows.
        row(0).performClick()
        row(6).performClick()
        val box = row(0).findViewById<CheckBox>(R.id.checkBox_icon)!!
        // The checkbox must be at least as wide as its drawable and must end inside the row, so
        // the icon is not clipped at the row's right edge.
        assertTrue(box.buttonDrawable!!.intrinsicWidth <= box.width && box.right <= row(0).width)
        app.click(R.id.titleMore)
        assertEquals("周日,周六", app.view<TextView>(R.id.tvRepeatContent).text.toString())
        // Switches sound detection off, which shows up later as false under key 139 of the saved
        // timer's value JSON.
        app.click(R.id.switchSoundDetection)
        app.view<EditText>(R.id.etCertificate).setText("周末")
        app.click(R.id.titleMore)
        app.idle()
        assertEquals(R.id.alarmTimingFragment, app.nav.currentDestination!!.id)
        assertEquals(2, rows())
        assertEquals(listOf("02:00", "周末", "周日,周六", "移动侦测：开启"), rowTexts(1))
        // The new timer comes second in CloudStandIn's list, after the existing one, matching list
        // row 1.
        val added = timers("ipc_living_room")[1]
        // loops has a 1 at positions 0 and 6, the same positions as the two picked rows. Status 1
        // is the enabled state, as the row switch test below shows.
        assertEquals(listOf("1000001", 1, true), listOf(added.loops, added.status, added.isAppPush))
        assertEquals(false, org.json.JSONObject(added.value).get("139"))
    }

    @Test
    fun cameraWithoutSoundDetectionGetsNoDp139() {
        // ipc_doorway hides the sound detection row, so the saved JSON holds only key 134.
        app.open(R.id.alarmTimingFragment, "ipc_doorway")
        app.click(R.id.titleMore)
        assertEquals(View.GONE, app.view<View>(R.id.linSoundDetection).visibility)
        // Saving at once keeps the defaults: 00:00, an empty remark, and the one-time repeat label
        // 仅限一次.
        app.click(R.id.titleMore)
        assertEquals(listOf("00:00", "", "仅限一次", "移动侦测：开启"), rowTexts(0))
        assertEquals("{\"134\":true}", timers("ipc_doorway").single().value)
    }

    @Test
    fun editingChangesTheTimer() {
        app.open(R.id.alarmTimingFragment, "ipc_living_room")
        // Tapping a row opens the edit screen filled from that timer, including its remark.
        row(0).performClick()
        app.idle()
        assertEquals("工作日布防", app.view<EditText>(R.id.etCertificate).text.toString())
        app.view<EditText>(R.id.etCertificate).setText("上班布防")
        app.click(R.id.titleMore)
        app.idle()
        // Still one row, so saving an edit replaces the timer instead of adding one.
        assertEquals(1, rows())
        assertEquals(listOf("08:00", "上班布防", "周一,周二,周三,周四,周五", "移动侦测：开启"), rowTexts(0))
        assertEquals("上班布防", timers("ipc_living_room").single().remark)
    }

    @Test
    fun rowSwitchTurnsTheTimerOffAndOn() {
        app.open(R.id.alarmTimingFragment, "ipc_living_room")
        // Each switch click is sent to the cloud. After idle, the stored status flips from 1 to 0
        // and back to 1.
        row(0).findViewById<View>(R.id.switchView)!!.performClick()
        app.idle()
        assertEquals(0, timers("ipc_living_room").single().status)
        row(0).findViewById<View>(R.id.switchView)!!.performClick()
        app.idle()
        assertEquals(1, timers("ipc_living_room").single().status)
    }
}
