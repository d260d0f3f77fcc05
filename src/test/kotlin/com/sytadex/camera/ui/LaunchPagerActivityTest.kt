/*
 * Checks the launch screen's privacy-consent flow under Robolectric: a dialog on first start, the
 * app closing on decline, the login or main screen after a two-second delay, and the two agreement
 * links. setUp swaps RxJava's computation scheduler for a TestScheduler, so the delay passes only
 * when afterTwoSeconds advances it, while IO work runs inline; tearDown restores the defaults.
 * State between launches lives in the SharedPreferences file named PrefsHelper.PREFS_NAME, which
 * prefs reads directly.
 */
package com.sytadex.camera.ui

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.R
import com.sytadex.camera.ui.login.LoginActivity
import com.sytadex.camera.ui.main.MainActivity
import com.sytadex.camera.utils.PrefsHelper
import com.sytadex.camera.view.web.LoadWebViewActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchPagerActivityTest {
    /**
     * A virtual clock: nothing scheduled on the computation scheduler fires until advanceTimeBy is
     * called.
     */
    private val scheduler = TestScheduler()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // Trampoline runs IO work at once on the calling thread, so no background work is left
        // pending when assertions run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun launch() = Robolectric.buildActivity(LaunchPagerActivity::class.java).setup().get()

    /**
     * Finds a view inside the most recent dialog; both lookups assert non-null with !!.
     */
    private fun dialogView(id: Int) = ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<TextView>(id)!!

    private fun afterTwoSeconds() {
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        // Advancing the clock fires the delay, and idling the main looper then delivers anything
        // posted to the main thread, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun declineClosesAppAndNextLaunchAsksAgain() {
        val activity = launch()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        // Not cancelable: back presses and outside taps cannot dismiss the consent dialog.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable)
        assertTrue(dialogView(R.id.alert_content).text.contains(context.getString(R.string.privacyPolicyContentTwo)))
        dialogView(R.id.base_dialog_cancel_btn).performClick()
        assertTrue(activity.isFinishing)
        // Decline leaves firstLogin unwritten, which is why the second launch shows the dialog
        // again.
        assertFalse(prefs.contains("firstLogin"))
        launch()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
    }

    @Test
    fun acceptOpensLoginAfterTwoSecondsWhenNotLoggedIn() {
        val activity = launch()
        dialogView(R.id.base_dialog_confirm_btn).performClick()
        // The read defaults to true, so this passes only if accept actually stored false.
        assertFalse(prefs.getBoolean("firstLogin", true))
        // Nothing starts before the clock moves.
        assertNull(shadowOf(activity).nextStartedActivity)
        afterTwoSeconds()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loggedInUserGoesStraightToMain() {
        // commit() writes synchronously, so the flags are stored before launch() reads them.
        prefs.edit().putBoolean("firstLogin", false).putBoolean("isLogin", true).commit()
        val activity = launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        afterTwoSeconds()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementLinksOpenTheWebPage() {
        val activity = launch()
        val text = dialogView(R.id.alert_content).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two clickable spans, one per agreement link.
        assertEquals(2, links.size)
        val opened = links.map {
            it.onClick(dialogView(R.id.alert_content))
            shadowOf(activity).nextStartedActivity
        }
        // Both links open the same web activity, so the distinct class list has one entry, while
        // their webUrl extras differ.
        assertEquals(listOf(LoadWebViewActivity::class.java.name), opened.map { it.component!!.className }.distinct())
        assertEquals(setOf("https://oss.example/app/clause.html", "https://oss.example/app/treaty.html"),
            opened.map { it.getStringExtra("webUrl") }.toSet())
        val page = Robolectric.buildActivity(LoadWebViewActivity::class.java, opened[0]).setup().get()
        // The page shows the titleName extra of the link's intent as its title.
        assertEquals(opened[0].getStringExtra("titleName"), page.titleView.text.toString())
    }
}
