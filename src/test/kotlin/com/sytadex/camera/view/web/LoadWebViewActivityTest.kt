/*
 * Opens LoadWebViewActivity with chosen extras through open, which returns the controller so a
 * test can drive the lifecycle. One test shows that without titleName or webUrl the title is
 * empty, and that destroying the activity destroys its WebView. The other answers geolocation
 * prompts through the WebChromeClient and the dialog it shows.
 */
package com.sytadex.camera.view.web

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.GeolocationPermissions
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoadWebViewActivityTest {
    private fun open(extras: Bundle) = Robolectric.buildActivity(LoadWebViewActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), LoadWebViewActivity::class.java).putExtras(extras)).setup()

    @Test
    fun pageWithoutTitleOrUrlOpensEmptyAndItsWebViewIsReleased() {
        val controller = open(Bundle().apply { putString("from", "test") })
        val web = controller.get().binding.webView
        assertEquals("", controller.get().titleView.text.toString())
        // The WebView is taken before teardown; pause, stop and destroy run in lifecycle order.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun locationIsGivenOnlyWhenTheUserAllowsIt() {
        val page = open(Bundle().apply {
            putString("titleName", "服务协议")
            putString("webUrl", "https://oss.example/app/treaty.html")
        }).get()
        val chrome = shadowOf(page.binding.webView).webChromeClient!!
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers += allow }
        // A prompt only shows a dialog and gives no answer until a button is pressed.
        chrome.onGeolocationPermissionsShowPrompt("https://oss.example", callback)
        assertEquals(emptyList<Boolean>(), answers)
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        chrome.onGeolocationPermissionsShowPrompt("https://oss.example", callback)
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The main looper is run before answers is read, so queued work has finished.
        shadowOf(Looper.getMainLooper()).idle()
        // One answer per prompt, in order: the negative button gave false and the positive one
        // gave true.
        assertEquals(listOf(false, true), answers)
    }
}
