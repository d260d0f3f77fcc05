/*
 * Runs MainActivity while logged in and checks the home camera list, opening a camera's panel, the
 * side menu and its pages, logout, the double back press, and the update offer with its download.
 * current() returns the primary navigation fragment inside host_fragment, so tests follow
 * navigation by fragment type. home() waits until the camera list has items. The update tests
 * point ApiHosts at a local UpdateServer through a system property and bind the downloader service
 * by hand. tearDown stops the server and clears the property so later tests see neither.
 */
package com.sytadex.camera.ui.main

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.galrirel.swift.downloader.library.core.downloader.ForegroundServiceDownloader
import com.sytadex.camera.R
import com.sytadex.camera.adapter.CameraListAdapter
import com.sytadex.camera.loggedIn
import com.sytadex.camera.ui.fragment.aboutus.AboutUsFragment
import com.sytadex.camera.ui.fragment.camerapanel.CameraPanelFragment
import com.sytadex.camera.ui.fragment.main.MainFragment
import com.sytadex.camera.ui.login.LoginActivity
import com.sytadex.camera.utils.PrefsHelper
import com.sytadex.camera.view.web.LoadWebViewActivity
import com.sytadex.camera.waitFor
import com.tuya.smart.standin.CloudStandIn
import app.network.ApiHosts
import org.junit.After
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast
import standin.update.UpdateServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = loggedIn()

    @After
    fun tearDown() {
        UpdateServer.stop()
        System.clearProperty(ApiHosts.URL_PROPERTY)
    }

    /**
     * Each call builds and fully starts a new activity.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.current() =
        supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    private fun MainActivity.home(): MainFragment {
        val home = current() as MainFragment
        // The list fills asynchronously; waiting for one item keeps tests from reading an empty
        // adapter.
        waitFor { (home.binding.recyclerView.adapter as CameraListAdapter).itemCount > 0 }
        return home
    }

    @Test
    fun homeListsTheAccountsCameras() {
        val list = launch().home().binding.recyclerView
        val adapter = list.adapter as CameraListAdapter
        assertEquals(listOf("客厅摄像头", "车库摄像头", "门口摄像头"), adapter.data.map { it.name })
        // Measuring and laying out at 1080 x 1920 makes the view holders exist, so position 1, the
        // second camera, can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val garage = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("离线", garage.findViewById<TextView>(R.id.tvOnLine)!!.text.toString())
    }

    @Test
    fun tappingACameraOpensItsPanel() {
        val activity = launch()
        val list = activity.home().binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Clicking the first row opens the panel with that camera's devId as an argument.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { activity.current() is CameraPanelFragment }
        assertEquals("ipc_living_room", activity.current().requireArguments().getString("devId"))
    }

    @Test
    fun sideMenuOpensThePagesAndAboutUs() {
        val activity = launch()
        val home = activity.home()
        val pane = home.binding.contentPane
        val listPane = home.binding.recyclerView.parent.parent as View
        val menu = home.binding.menuLayout
        fun menuLeft() = (menu.root.parent as View).left
        val width = pane.width
        // Closed state: the list pane fills the width from x 0 and the menu sits at or past its
        // right edge.
        assertTrue(width > 0 && listPane.left == 0 && listPane.width == width && menuLeft() >= width)
        // titleBackTv opens the side menu.
        home.titleBackTv.performClick()
        // The pane slides as it is drawn; Robolectric draws nothing, so the slide is stepped here.
        fun settle() = repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); pane.computeScroll() }
        settle()
        assertTrue(pane.isOpen)
        assertEquals(0, menuLeft())
        // The open menu is three quarters of the screen width, truncated; a 1080 px wide screen
        // gives 810.
        assertEquals((app.resources.displayMetrics.widthPixels * 0.75f).toInt(), menu.scrollView.width)
        pane.closePane()
        settle()
        assertTrue(!pane.isOpen && menuLeft() >= width)
        menu.permissionsText.performClick()
        // The permissions entry starts LoadWebViewActivity at once, with the page title in the
        // titleName extra.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(LoadWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("应用权限说明", page.getStringExtra("titleName"))
        menu.aboutText.performClick()
        waitFor { activity.current() is AboutUsFragment }
        assertEquals("V1.0.4", (activity.current() as AboutUsFragment).binding.tvVersionName.text.toString())
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToLogin() {
        val activity = launch()
        activity.home().binding.menuLayout.logoutText.performClick()
        // The menu click only shows a dialog; the session ends on its confirm button.
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<View>(R.id.base_dialog_confirm_btn)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(CloudStandIn.session)
        assertFalse(app.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isLogin", false))
    }

    @Test
    fun backOnHomeExitsOnlyOnSecondPress() {
        val activity = launch()
        // The first back press on home only shows a toast; an immediate second press finishes the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出程序", toastText())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Returns a started activity whose update dialog is showing, with its download directed to a
     * local UpdateServer.
     */
    private fun updateOffered(): MainActivity {
        // FileProvider keeps the roots of the first test's app folders in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The property is set before launch, so the update check at startup goes to the server
        // started here.
        System.setProperty(ApiHosts.URL_PROPERTY, UpdateServer.start(0))
        val intent = Intent(app, ForegroundServiceDownloader::class.java)
        // Binding under Robolectric needs the binder registered by hand: the service is created,
        // and its onBind result answers bindService for that component.
        val service = Robolectric.setupService(ForegroundServiceDownloader::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))
        val activity = launch()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return activity
    }

    @Test
    fun newerBuildIsOfferedDownloadedAndHandedToTheInstaller() {
        val activity = updateOffered()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals("发现新版本 V1.0.5", dialog.findViewById<TextView>(R.id.baseDialogMessage)!!.text.toString())
        val card = dialog.findViewById<View>(R.id.line)!!
        val header = (card.parent as ViewGroup).getChildAt(0)
        // The card's top lies between 1 px and the bottom of the parent's first child, so the two
        // overlap.
        assertTrue(card.top in 1 until header.bottom)
        dialog.findViewById<View>(R.id.tvUp)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        // The finished file goes to the installer through ACTION_VIEW with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("下载完成", toastText())
    }

    @Test
    fun failedDownloadShowsTheFailureToast() {
        updateOffered()
        // Stopping the server after the dialog shows makes the download request fail, which should
        // end in the failure toast.
        UpdateServer.stop()
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<View>(R.id.tvUp)!!.performClick()
        waitFor { toastText() == "下载失败" }
    }
}
