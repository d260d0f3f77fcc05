/*
 * Checks how TuyaTimelineView reports drags on a 600 by 80 view holding two recorded pieces, 1000
 * to 1600 s and 4000 to 4600 s, with the bar at 1000 s. drag presses, moves and releases at the
 * view's centre, so only dx matters. Each onBarMoveFinish is recorded as start, end and current
 * time in seconds. The tests cover which piece is reported, the -1 answer between pieces, and how
 * setCanQueryData and setQueryNewVideoData gate later reports.
 */
package com.tuya.smart.android.camera.timeline

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TuyaTimelineViewTest {
    private val timeline = TuyaTimelineView(ApplicationProvider.getApplicationContext())
    private val finished = mutableListOf<List<Long>>()
    /** Pixels of ten minutes (one unit of the default mode). */
    private val unit = 60 * timeline.resources.displayMetrics.density

    @Before
    fun setUp() {
        timeline.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 600, 80)
        timeline.setRecordDataExistTimeClipsList(listOf(bean(1000, 1600), bean(4000, 4600)))
        // The time is given in milliseconds: 1,000,000 ms puts the bar at 1000 s, the start of the
        // first piece.
        timeline.setCurrentTimeConfig(1_000_000L)
        timeline.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {}
            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                finished += listOf(startTime, endTime, currentTime)
            }
            override fun onBarActionDown() {}
        })
    }

    private fun bean(start: Int, end: Int) = TimeBean().apply { startTime = start; endTime = end }

    /** Drags by dx pixels; dragging left moves the bar to later times. */
    private fun drag(dx: Float, midway: () -> Unit = {}) {
        val t = SystemClock.uptimeMillis()
        // All three events share downTime t and move only along x, at y 40, the view's vertical
        // middle.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 40f, 0))
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300f + dx, 40f, 0))
        midway()
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300f + dx, 40f, 0))
    }

    @Test
    fun dragReportsThePieceUnderTheBarInSeconds() {
        drag(-unit / 2) // five minutes later: 1300 s
        assertEquals(listOf(1000L, 1600L, 1300L), finished.single())
    }

    @Test
    fun outsideEveryPieceReportsMinusOneUnlessNewDataIsQueried() {
        // Two units is 1200 s, moving the bar from 1000 s to 2200 s. That lies in no piece, so all
        // three values are -1.
        drag(-unit * 2) // 2200 s, between the pieces
        assertEquals(listOf(-1L, -1L, -1L), finished.single())
        // Once both flags are set, a drag of zero from 2200 s reports the next piece, with the
        // current time moved to its start, 4000 s.
        timeline.setCanQueryData()
        timeline.setQueryNewVideoData(true)
        drag(0f)
        assertEquals(listOf(4000L, 4600L, 4000L), finished.last())
    }

    @Test
    fun oneReportUntilDataMayBeQueriedAgainAndPlayingTimeWaitsForTheDrag() {
        drag(-unit / 2) {
            timeline.setCurrentTimeInMillisecond(4_200_000L) // a frame arriving mid-drag is ignored
        }
        assertEquals(listOf(1000L, 1600L, 1300L), finished.single())
        drag(-unit / 2)
        // The second drag, to 1600 s, adds no report; a further report waits for setCanQueryData.
        assertEquals(1, finished.size)
        timeline.setCanQueryData()
        drag(unit) // from 1600 s back to 1000 s
        // The bar was at 1600 s after the unreported drag, which shows the mid-drag frame at 4200
        // s did not move it.
        assertEquals(listOf(1000L, 1600L, 1000L), finished.last())
    }
}
