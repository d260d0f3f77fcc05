package com.sytadex.camera

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.utils.PrefsHelper
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.standin.CloudStandIn
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds, its clock moving on by [stepMillis] each time (0: only what is
 * due now); background work (IO coroutines, HTTP) gets real time.
 */
fun waitFor(timeoutMillis: Long = 30_000, stepMillis: Long = 0, done: () -> Boolean) {
    // Wall-clock deadline, so a condition that never holds fails the test instead of hanging it.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // A zero step runs only the tasks due now; a positive step moves the looper clock so
        // delayed posts can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        if (done()) return
        // Checked after done(), so a condition met on the last pass still passes.
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Gives background threads real time to post their answers to the main looper.
        Thread.sleep(5)
    }
}

/** The answer of an SDK call: its result or its error code. */
class Answer<T> : ITuyaDataCallback<T>, ITuyaResultCallback<T> {
    var result: T? = null
    var error: String? = null
    override fun onSuccess(result: T) { this.result = result }
    /**
     * Only the code is kept; the message is dropped.
     */
    override fun onError(errorCode: String, errorMessage: String) { error = errorCode }
}

/** Makes the call and waits for its answer. */
fun <T> ask(call: (Answer<T>) -> Unit): Answer<T> = Answer<T>().also { a -> call(a); waitFor { a.result != null || a.error != null } }

/** The stand-in account's home. */
const val HOME = 52110001L

/** The state after a successful login: the cloud session and the app's isLogin flag. */
fun loggedIn() {
    CloudStandIn.reset()
    var ok = false
    // ok is set only on success, so a failed login ends in the waitFor timeout.
    TuyaHomeSdk.getUserInstance().loginWithUid("86", "13800138000", "123456", object : ILoginCallback {
        override fun onSuccess(user: User?) { ok = true }
        override fun onError(code: String?, error: String?) {}
    })
    waitFor { ok }
    val context = ApplicationProvider.getApplicationContext<Context>()
    // With firstLogin false, the launch screen skips the privacy dialog.
    PrefsHelper.editor(context).put("firstLogin", false)
    PrefsHelper.editor(context).put(AppConfig.LOGIN_KEY, true)
}

/** Prints the texts that a screen shows (the starts' output). */
fun printTexts(view: View) {
    // A hidden view hides its whole subtree, so its children are not visited.
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) println(view.text)
    if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
}
