/*
 * Gathers extension helpers used across screens: runtime permission requests, device data-point
 * commands and lookups, EditText validation and change listening, clipboard-based login, date
 * formatting, refresh-layout setup and view visibility. Most helpers stand alone. The clipboard
 * login has an internal sequence: it reads the clipboard, decrypts it, clears it, parses it and
 * asks the user to confirm before handing credentials to the caller's callback. The DP helpers
 * write and read values keyed by DP id strings on a device.
 */
package com.sytadex.camera.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.bean.LoginBean
import com.sytadex.camera.view.PermissionTipDialog
import com.sytadex.camera.view.ViewDialogs
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.permissionx.guolindev.PermissionX
import app.motion.MotionEvent2
import com.talneto.android.toastutils.AppUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 处理用户请求权限
 * @param permissions 需要申请的权限
 * @param permissionSuccess 权限全部授予后回调
 */
fun Fragment.requestPermissions(
    permissions: MutableList<String>,
    permissionSuccess: () -> Unit
) {
    // Callbacks fire in order: onForwardToSettings handles the denied list by showing the settings tip, then request
    // reports whether all permissions were granted.
    PermissionX.init(this).permissions(permissions)
        .onForwardToSettings { scope, deniedList ->
            val message = "您需要去设置中手动开启以下权限"
            // The tip dialog receives the denied permissions so it can list them under the
            // message.
            scope.showForwardToSettingsDialog(
                PermissionTipDialog(
                    requireContext(),
                    message,
                    deniedList
                )
            )
    }.request { allGranted, _, _ ->
        if (allGranted) {
            permissionSuccess.invoke()
        } else {
            // Any denial, even a partial one, ends here with a toast, and permissionSuccess is not
            // called.
            AppUtils.showToast(requireActivity(), "您拒绝了权限")
        }
    }
}

/**
 * 发送DP点指令
 * @receiver ITuyaDevice
 * @param event MotionEvent2
 * @param invokeAction 执行结果回调
 */
fun ITuyaDevice.sendDpCommand(
    event: MotionEvent2,
    invokeAction: (Boolean) -> Unit
) {
    // Each event maps to one fixed JSON object holding a single DP id and value. The when has no
    // else branch, so it compiles only while these branches cover every MotionEvent2 value.
    val dps = when (event) {
        MotionEvent2.onLeft -> "{\"119\": \"6\"}"
        MotionEvent2.onRight -> "{\"119\": \"2\"}"
        MotionEvent2.onUp -> "{\"119\": \"0\"}"
        MotionEvent2.onDown -> "{\"119\": \"4\"}"
        MotionEvent2.onCancel -> "{\"116\": true}"
        MotionEvent2.MotionDetection -> "{\"134\": true}"
        MotionEvent2.UnMotionDetection -> "{\"134\": false}"
    }
    // The caller learns the outcome only through invokeAction: true on success, or false on error
    // after the error text is logged.
    publishDps(dps, object :IResultCallback{
        override fun onSuccess() {
            invokeAction(true)
            AppLogger.logLong("执行成功")
        }

        override fun onError(code: String, error: String) {
            AppLogger.logLong("执行失败" + error)
            invokeAction(false)
        }
    })
}

/**
 * EditText 非空校验
 * @receiver EditText
 * @param message String
 */
fun EditText.getNonBlankText(
    message: String
): String? {
    val text = this@getNonBlankText.text.toString()
    // Blank covers both empty and whitespace-only input. In that case the message is toasted and
    // null tells the caller to stop.
    if (text.isBlank()) {
        context.let {
            AppUtils.showToast(
                it,
                message
            )
        }
        return null
    }
    // The text is returned as typed, including any surrounding spaces.
    return text
}

/**
 * 检查剪切板的账号密码 进行登录操作
 * @receiver AppCompatActivity
 */
fun AppCompatActivity.checkClipboardLogin(
    tip:String,
    action: (LoginBean?) -> Unit
) {
    // Lazy, so the dialog is created only once valid credentials are found.
    val toolAlertDialog by lazy {
        ViewDialogs(this)
    }

    fun processClipboardLogin() {
        // An empty or blank clipboard becomes null and falls through to action(null) at the end.
        val clipboardText = ClipboardInspector.getClipboardText(this).takeIf { it.isNotBlank() }

        // Only text starting with the fixed marker is handled, and everything after the first plus
        // sign is taken as the encrypted payload.
        clipboardText?.takeIf { it.startsWith("#LWAXB+") }?.let { prefixedText ->
            val actualContent = prefixedText.drop(prefixedText.indexOf("+") + 1)

            // A null or blank decryption result reports null and returns from
            // processClipboardLogin without clearing the clipboard.
            val decryptedText = AesCipherUtils.decrypt(actualContent).orEmpty().ifBlank {
                action(null)
                return
            }

            // The clipboard is cleared once decryption succeeds and before parsing, so the same
            // content is not picked up again even if parsing fails.
            ClipboardInspector.setClipboardText(this, "")

            val loginBean = GsonUtil.parseJson<LoginBean>(decryptedText)
            AppLogger.logLong("loginBean======" + loginBean?.username)
            // Both username and password must be non-blank, or action(null) is called. On
            // confirmation the dialog closes, loading is shown and the bean is passed to action.
            loginBean?.takeIf {
                !it.username.isNullOrBlank() && !it.password.isNullOrBlank()
            }?.let { validLoginBean ->
                toolAlertDialog.showAlertDialog(
                    "登录",
                    tip
                ) {
                    toolAlertDialog.dismissDialog()
                    (this as BaseActivity<*>).showLoading()
                    action(validLoginBean)
                }
            } ?: action(null)

        } ?: action(null)
    }

    // Posting to the decor view runs the check after the current layout pass, once the window is
    // attached.
    window.decorView.post {
        processClipboardLogin()
    }
}

/**
 * 获取当前的年和月
 * @return String
 */
fun getCurrentYearMonth(): String {
    // The pattern yields a four-digit year and a two-digit month joined by a hyphen, using the
    // default locale and time zone.
    val dateFormat = SimpleDateFormat("yyyy-MM")
    return dateFormat.format(Date(System.currentTimeMillis()))
}

/**
 * 得到Value
 * @param devId String
 * @param dpId String
 * @return Any?
 */
fun getDpValue(devId: String, dpId: String): Any? =
    TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.dps?.get(dpId)

/**
 * 配置 SmartRefreshLayout，setEnableLoadMore 控制加载更多
 * @receiver SmartRefreshLayout
 */
fun SmartRefreshLayout.configureLoadMore(enableLoadMore: Boolean = true) {
    // Auto load more is always switched on, so whenever loading more is allowed it starts on
    // reaching the bottom, without a pull.
    this.setEnableLoadMore(enableLoadMore)
    this.setEnableAutoLoadMore(true)
    setEnableOverScrollDrag(true)
}

/**
 * 完成刷新和加载更多
 * @receiver SmartRefreshLayout
 */
fun SmartRefreshLayout.finishRefreshAndLoadMore() {
    // A zero delay ends both the refresh and the load-more states immediately.
    finishRefresh(0)
    finishLoadMore(0)
}

/**
 * 设置监听
 * @receiver EditText
 * @param textChanged String
 * @return Unit
 */
fun EditText.setTextChangeListener(textChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // 在文本改变之前调用
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // 在文本改变时调用
        }

        override fun afterTextChanged(edt: Editable) {
            // Only the full text after the edit is delivered, once per change.
            textChanged.invoke(edt.toString())
        }
    })
}


/**
 * format yyyy-MM-dd
 */
fun formatDayFromMillis(timeMillis: Long): String? {
    // Uses the same default locale and time zone as getCurrentYearMonth, but reads the given epoch
    // milliseconds.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    return dateFormat.format(Date(timeMillis))
}

/**
 * format date
 */
fun formatDate(date: Date, format: String): String? {
    // A new formatter is built on every call, and an invalid pattern string makes SimpleDateFormat
    // throw IllegalArgumentException.
    return SimpleDateFormat(format).format(date)
}

/**
 * 隐藏View
 * @receiver View
 */
fun View.hideView() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    this@hideView.visibility = View.GONE
}

/**
 * 显示View
 * @receiver View
 */
fun View.showView() {
    this@showView.visibility = View.VISIBLE
}
