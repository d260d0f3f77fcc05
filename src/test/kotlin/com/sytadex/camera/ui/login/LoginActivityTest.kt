/*
 * Checks LoginActivity's form against CloudStandIn's account. A right pair opens MainActivity and
 * sets isLogin. A wrong password or an invalid form stays with a toast. An encrypted account on
 * the clipboard logs in after a confirm dialog. setUp resets CloudStandIn before each test so no
 * session carries over, and fill types both fields, sets the agreement box and clicks login.
 * Asynchronous results are then polled with waitFor.
 */
package com.sytadex.camera.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.AppBuildConfig
import com.sytadex.camera.R
import com.sytadex.camera.ui.main.MainActivity
import com.sytadex.camera.utils.PrefsHelper
import com.sytadex.camera.waitFor
import com.tuya.smart.standin.CloudStandIn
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
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is the file the app writes through PrefsHelper, so isLogin can be read back from it.
     */
    private val prefs = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE)

    @Before
    fun setUp() = CloudStandIn.reset()

    /**
     * Reads the text from the toast's view through R.id.text; a toast without such a view gives
     * null.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view
        ?.findViewById<android.widget.TextView>(R.id.text)?.text?.toString()

    private fun fill(activity: LoginActivity, uid: String, password: String, agree: Boolean) = activity.binding.run {
        etLoginNumber.setText(uid)
        etLoginPass.setText(password)
        checkBoxIcon.isChecked = agree
        btnLogin.performClick()
    }

    @Test
    fun rightAccountLogsInAndOpensMain() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fill(activity, "13800138000", "123456", true)
        // Login answers asynchronously, so the test polls until a start is queued with peek, then
        // consumes it with nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("isLogin", false))
    }

    @Test
    fun wrongPasswordStaysWithToast() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fill(activity, "13800138000", "654321", true)
        waitFor { toastText() != null }
        // Only the start of the message is checked; what follows it is left open.
        assertTrue(toastText()!!.startsWith("登录失败"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(prefs.getBoolean("isLogin", false))
    }

    @Test
    fun blankFieldsAndUncheckedAgreementAreRefused() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A uid of a single space is refused like an empty one.
        fill(activity, " ", "123456", true)
        // These toasts are read right after the click without waiting, so the form checks happen
        // synchronously on the click.
        assertEquals("请输入账号", toastText())
        fill(activity, "13800138000", "", true)
        assertEquals("请输入密码", toastText())
        fill(activity, "13800138000", "123456", false)
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toastText())
        waitFor { true }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun sharedAccountOnClipboardLogsInAfterConfirm() {
        // Builds the payload the app decodes: AES/ECB/PKCS5Padding keyed by the bytes of
        // AppBuildConfig.clipboardAesKey, then Base64 with NO_WRAP so it stays one line.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AppBuildConfig.clipboardAesKey.toByteArray(), "AES"))
        val payload = Base64.encodeToString(
            cipher.doFinal("""{"username":"13800138000","password":"123456","t":1}""".toByteArray()), Base64.NO_WRAP)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is set before launch, since the confirm dialog appears during startup with no
        // input.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "#LWAXB+$payload"))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<android.view.View>(R.id.base_dialog_confirm_btn)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After the login the clip's text is empty.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
