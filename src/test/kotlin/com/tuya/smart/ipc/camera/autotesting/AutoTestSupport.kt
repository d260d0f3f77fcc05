/*
 * Helpers for the camera auto-testing tests: routing into the module as the host does, opening the
 * activity started last, and reading or tapping views without a real screen. RecyclerView rows are
 * read by scrolling to each one and laying the list out at 1080 by 2000, so that its view holder
 * exists. Text is collected from visible TextViews only. runUntil here moves the looper in 200 ms
 * steps, with a 30 s default timeout.
 */
package com.tuya.smart.ipc.camera.autotesting

import com.sytadex.camera.HOME
import com.sytadex.camera.waitFor
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

val app: Application get() = ApplicationProvider.getApplicationContext()

/** Lets the main looper run (in steps of 200 ms of its clock) until [done]; worker threads get real time. */
fun runUntil(timeoutMillis: Long = 30_000, done: () -> Boolean) = waitFor(timeoutMillis, 200, done)

/** The host's start: the module route with its extras. */
fun route(remote: Boolean, homeId: Long = HOME) {
    // Routes auto_test_program_camera_panel with remote and the current home id as extras.
    AutoTestingApp().route(app, "auto_test_program_camera_panel",
        Bundle().apply { putBoolean("remote", remote); putLong("extra_current_home_id", homeId) }, 0)
}

/** Opens the activity that was started last, as the system would. */
inline fun <reified T : Activity> opened(): T {
    // nextStartedActivity consumes the intent, so each started activity is opened once. The
    // assertions fail if nothing was started or if it was another class.
    val intent = shadowOf(app).nextStartedActivity
    assertNotNull("no activity started", intent)
    assertEquals(T::class.java.name, intent.component!!.className)
    // setup runs create, start and resume, as the system would.
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/**
 * Walks the view tree depth-first; a view that is not VISIBLE is skipped along with all its
 * children.
 */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Each position is scrolled to and the list is laid out again before its holder is looked up;
 * without that layout the holder is not bound, and !! throws.
 */
fun RecyclerView.rowTexts(): List<String> = (0 until (adapter?.itemCount ?: 0)).map { i ->
    scrollToPosition(i)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2000)
    // Gives one string per row, with the row's visible texts joined by spaces.
    texts(findViewHolderForAdapterPosition(i)!!.itemView).joinToString(" ")
}

fun RecyclerView.clickRow(position: Int) {
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 2000)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Taps an item of the screen's toolbar menu. */
fun Activity.clickMenu(id: Int): Boolean {
    // Searches the decor view depth-first for the first Toolbar; !! fails if the screen has none.
    fun find(v: View): Toolbar? = v as? Toolbar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(window.decorView)!!.menu.performIdentifierAction(id, 0)
}

fun Activity.logLines() = findViewById<RecyclerView>(com.tuya.smart.ipc.camera.autotest.R.id.auto_test_case_log_ry)!!.rowTexts()
