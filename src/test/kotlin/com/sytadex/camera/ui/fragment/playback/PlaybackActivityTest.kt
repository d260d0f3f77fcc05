/*
 * Drives PlaybackActivity under Robolectric for one device with three recorded days this month. It
 * checks the slice list, the date title, playback, the timeline bar, the calendar dialog and the
 * mute button. setUp logs in, launches the activity with the days extra and runs the main looper
 * 1.1 s ahead so the first load has settled. The helpers share the launched activity. rows and the
 * timeline are measured and laid out by hand at fixed sizes, and idle moves the paused main
 * looper's clock. playing asks StandInIPC for a snapshot to tell whether video runs.
 */
package com.sytadex.camera.ui.fragment.playback

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.haibin.calendarview.CalendarView
import com.sytadex.camera.R
import com.sytadex.camera.loggedIn
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.standin.StandInIPC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The same id opens the activity and, in playing, reaches the camera object, so both uses must
     * match.
     */
    private val devId = "ipc_living_room"
    private lateinit var activity: PlaybackActivity

    @Before
    fun setUp() {
        loggedIn()
        // The days the panel hands over for this month (see CameraPanelFragmentTest).
        val intent = Intent(app, PlaybackActivity::class.java).putExtra("devId", devId)
            .putStringArrayListExtra("days", arrayListOf("01", "05", "10"))
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // before any test body runs.
        activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        // Moving 1100 ms ahead runs the delayed posts of the first load; the first test relies on
        // the first slice already playing after this.
        idle(1100)
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task due by then; with 0 it
     * runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Measuring and laying out the list at 600 x 2000 px lets the RecyclerView create its rows;
     * without it getChildAt finds no children.
     */
    private fun rows(): RecyclerView = activity.binding.queryList.apply {
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 2000)
    }

    /** The stand-in camera takes a picture only while it shows video, so a picture proves that playback runs. */
    private fun playing(): Boolean {
        // Set from the callback, so it only counts if the snapshot reports back before idle()
        // returns.
        var ok = false
        StandInIPC.createCameraP2P<Any>(devId)!!.snapshot(app.cacheDir.path, "probe.jpg", app, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) { ok = true }
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        })
        idle()
        return ok
    }

    /** The time under the timeline's bar, in ms. */
    private fun barTime(): Long = com.tuya.smart.android.camera.timeline.TimelineViewImpl::class.java.getDeclaredField("currentTime")
        .apply { isAccessible = true }.getLong(activity.binding.timeline.getChildAt(0))

    private fun tap(view: View, x: Float, y: Float) {
        // Down and up share one downTime 50 ms apart, which is short enough to count as a tap
        // rather than a long press.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Picks a day of this month in the calendar dialog (a Sunday-first month grid). */
    private fun pickDay(day: Int) {
        // rightView opens the calendar dialog; idle lets it show before the latest dialog is read.
        activity.rightView.performClick()
        idle()
        val calendar = ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<CalendarView>(R.id.calendarView)!!
        val density = app.resources.displayMetrics.density
        // cell is the zero-based grid index: day - 1 plus the weekday of the 1st minus 1
        // (DAY_OF_WEEK is 1 for Sunday). If the 1st is a Tuesday (3), day 5 gives 4 + 2 = 6, the
        // last column of the first row.
        val cell = day - 1 + Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        // x is the middle of column cell % 7 of seven equal columns. y adds a fixed 40 + 28 dp
        // offset to the middle of row cell / 7 in 44 dp rows, and density converts dp to px.
        tap(calendar, calendar.width / 7f * (cell % 7 + 0.5f), (40 + 28 + 44 * (cell / 7 + 0.5f)) * density)
    }

    @Test
    fun listsTheLastDaysSlicesAndPlaysTheFirst() {
        val list = rows()
        // The title shows the last handed day, 10, after the current yyyy-MM.
        assertEquals(SimpleDateFormat("yyyy-MM").format(Date()) + "-10", activity.binding.tvDate.text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("07:00:00", list.getChildAt(0).findViewById<TextView>(R.id.time_start)!!.text.toString())
        assertTrue(playing())
        // the bar follows the video from where playback began (the slice's start, a moment ago)
        val start = barTime()
        // Only up to the tens of seconds is checked, since the bar has moved a few seconds past
        // 07:00:00 by now.
        assertTrue(SimpleDateFormat("HH:mm:ss").format(Date(start)).startsWith("07:00:0"))
        idle(5000)
        // Five seconds of looper time move the bar by exactly 5000 ms, so the bar advances with
        // the looper clock.
        assertEquals(start + 5000, barTime())
        // 900 000 ms is 15 minutes; by then the first slice has ended and no snapshot is taken.
        idle(900_000)
        assertFalse(playing())
    }

    @Test
    fun tappingASlicePlaysItAndSelectsItsRow() {
        // The second row is clicked, then the clock runs past the end of the first slice, so a
        // later playing() shows the second slice took over.
        rows().getChildAt(1).performClick()
        idle(901_000)
        assertTrue(rows().getChildAt(1).isSelected)
        assertTrue(playing())
    }

    @Test
    fun draggingTheTimelinePlaysFromTheBar() {
        val timeline = activity.binding.timeline.getChildAt(0)
        timeline.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 600, 80)
        // The bar follows the video near 07:00; ten minutes are 60dp, so dragging left by 14:10 - 07:00 moves it into the 14:00 slice.
        val px = (14 * 60 + 10 - 7 * 60) / 10f * 60 * app.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        // The drag starts at x 590 near the right edge, moves left by px in one step and lifts
        // where it moved.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 590f, 40f, 0))
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 590f - px, 40f, 0))
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 590f - px, 40f, 0))
        // Thread.sleep waits in real time, which idle cannot advance, before the main looper runs
        // what was posted.
        Thread.sleep(200)
        idle()
        // The first slice would have ended by now; the one under the bar plays on.
        idle(901_000)
        assertTrue(playing())
    }

    @Test
    fun calendarPicksARecordedDay() {
        pickDay(5)
        // Choosing a day closes the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        // Here the day is unpadded and the month uses M, so day 5 shows as "-5", unlike the padded
        // "-10" from the extras.
        assertEquals(SimpleDateFormat("yyyy-M").format(Date()) + "-5", activity.binding.tvDate.text.toString())
        assertEquals(1, rows().adapter!!.itemCount)
    }

    @Test
    fun dayWithoutRecordingsShowsAnEmptyList() {
        pickDay(2)
        // Day 2 is not among the handed days, so the list is empty and nothing plays.
        assertEquals(0, rows().adapter!!.itemCount)
        assertFalse(playing())
    }

    @Test
    fun muteToggles() {
        val mute = activity.binding.cameraMute
        // Sound starts muted, shown as selected, and one click clears it.
        assertTrue(mute.isSelected)
        mute.performClick()
        idle()
        assertFalse(mute.isSelected)
    }
}
