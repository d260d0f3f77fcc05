/*
 * Builds and shows the app's modal dialogs: a month calendar, bottom pickers for night vision,
 * recording mode and motion sensitivity, a service agreement with clickable links, a two-button
 * alert and an update prompt. All seven show methods use the single alertDialog field and follow
 * the same order. Each returns early if a dialog is already showing, then creates and shows the
 * AlertDialog and takes its window. It replaces the window content with an inflated binding, wires
 * the listeners, and then sizes and positions the window through the private helpers that read
 * dialogWindow. Pickers dismiss before calling back, the two-button dialogs call back first, and
 * the update dialog leaves its progress views reachable through getters.
 */
package com.sytadex.camera.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.sytadex.camera.R
import com.sytadex.camera.databinding.DialogCalendarBinding
import com.sytadex.camera.databinding.ServiceRuleDialogBinding
import com.sytadex.camera.databinding.ViewDialog003AlertBaseBinding
import com.sytadex.camera.databinding.ViewDialogInfraredNightBinding
import com.sytadex.camera.databinding.ViewDialogPirBinding
import com.sytadex.camera.databinding.ViewDialogRecordModelBinding
import com.sytadex.camera.databinding.ViewDialogUpAppTipAlertBaseBinding
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.setMargins
import com.sytadex.camera.utils.setPaddings
import com.sytadex.camera.utils.setTextSize
import com.sytadex.camera.utils.ScreenUtils
import com.sytadex.camera.view.web.LoadWebViewActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds at most one live AlertDialog at a time. A show call made while one is visible is dropped
 * without any callback, so callers cannot queue dialogs through this class.
 */
class ViewDialogs(private val context: Context) {
    /**
     * Set by every show method and cleared by dismissDialog. A non-null value that is no longer
     * showing does not block a new dialog, because the guards check isShowing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Only read and cleared by dismissPlainDialog. It is separate from alertDialog, but it shares
     * dialogWindow with it.
     */
    private var plainDialog: Dialog? = null
    /**
     * Window of the current dialog. The size helpers dereference it with !!, so they may only run
     * after a show method has assigned it. Both dismiss methods reset it to null.
     */
    private var dialogWindow: Window? = null
    /**
     * Captured from the update dialog so the caller can report progress. dismissDialog does not
     * clear these two fields, so the getters keep returning the last update dialog's views.
     */
    private var progressBar: ProgressBar? = null
    private var tipTextView: TextView? = null

    /**
     * Built from the application context, so inflated layouts are themed by the application rather
     * than by the calling Activity.
     */
    private val inflater =
        context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Reads the full display metrics through the dialog's window manager, not the dialog's own
     * size. The callers scale the result: 0.65 of a 2340-px-tall display gives a dialog height of
     * 1521 px.
     */
    private fun getScreenHeight(): Int {
        val metric = DisplayMetrics()
        dialogWindow!!.windowManager.defaultDisplay.getMetrics(metric)
        return metric.heightPixels
    }

    /**
     * Full display width in pixels. The pickers use it unscaled so that they span the screen edge
     * to edge. A scale of 0.9 on a 1080-px-wide display gives 972 px.
     */
    private fun getScreenWidth(): Int {
        val metric = DisplayMetrics()
        dialogWindow!!.windowManager.defaultDisplay.getMetrics(metric)
        return metric.widthPixels
    }

    /**
     * Window attributes must be assigned back to the window for the change to take effect.
     * Changing the returned object alone does not resize the dialog.
     */
    private fun setDialogWidth(width: Int) {
        val lp = dialogWindow!!.attributes
        lp.width = width
        dialogWindow!!.attributes = lp
    }

    private fun setDialogHeight(height: Int) {
        val lp = dialogWindow!!.attributes
        lp.height = height
        dialogWindow!!.attributes = lp
    }

    /**
     * verticalMargin is a fraction of the display height. A value of 0.04 on a 2000-px-tall
     * display shifts the window about 80 px away from its gravity edge.
     */
    private fun applyVerticalMargin() {
        val lp = dialogWindow!!.attributes
        lp.verticalMargin = 0.04f
        dialogWindow!!.attributes = lp
    }

    /**
     * Produces the Calendar objects that mark days in the calendar view. The scheme defaults so
     * that callers can pass only a date.
     */
    private fun createSchemeCalendar(
        year: Int, month: Int, day: Int,
        scheme: String = ""
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.scheme = scheme
        return calendar
    }

    /**
     * Formats the current time with the device's default time zone. The calendar dialog splits the
     * result on "-" into a numeric year and month.
     */
    private fun currentYearMonth(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        val date = Date(System.currentTimeMillis())
        return simpleDateFormat.format(date)
    }

    /**
     * days holds day-of-month strings for the current month only. Each one becomes a marked date.
     * When the list is null, no days are marked.
     */
    fun showCalendarDialog(days: ArrayList<String>?, invoke: (String) -> Unit) {
        // Guard shared by all show methods: a visible dialog makes this call return silently.
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        // Any exception during setup is caught and ignored. If it happens after show(), the dialog
        // stays on screen with whatever setup was finished before the failure.
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            // show() must come before the content is set. AlertDialog installs its own layout when
            // it is first shown, and the setContentView below then replaces that layout with the
            // binding.
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = DialogCalendarBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            binding.tvMonthDay.text =
                "${binding.calendarView.curMonth}" + "月" + "${binding.calendarView.curDay}" + "日"
            binding.tvLunar.text = "今日"
            binding.tvCurrentDay.text = "${binding.calendarView.curDay}"


            // Keys come from the Calendar's own toString() of an equal date, and the calendar
            // view's scheme map is looked up by that key. A record of "7" yields one entry for day
            // 7 of the current year and month.
            val map: HashMap<String, Calendar> = HashMap()
            if (days != null) {
                // The year and month are formatted again for every record. A record that is not an
                // integer makes toInt throw, which ends setup inside the outer catch before the
                // listeners are attached.
                days.forEach { record ->
                    val yearMonth = currentYearMonth().split("-")
                    map[createSchemeCalendar(
                        yearMonth[0].toInt(), yearMonth[1].toInt(), record.toInt()
                    ).toString()] = createSchemeCalendar(
                        yearMonth[0].toInt(), yearMonth[1].toInt(), record.toInt()
                    )
                }
            }

            binding.calendarView.setSchemeDate(
                map
            )

            // Out-of-range taps are ignored, so only valid selections reach the callback.
            binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {

                }

                // isClick is not checked, so any selection event closes the dialog and reports a
                // date. The result has no zero padding: day 3 of month 5 comes out as year-5-3. A
                // null calendar gives "null-null-null".
                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    dismissDialog()
                    invoke("${calendar?.year}-${calendar?.month}-${calendar?.day}")
                }
            })
            binding.ivClose.setOnClickListener { dismissDialog() }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            // The calendar dialog is centred at 90% of the screen width and 65% of its height, and
            // it can be cancelled with back or an outside tap.
            setDialogWidth((getScreenWidth() * 0.9).toInt())
            setDialogHeight((getScreenHeight() * 0.65).toInt())
            dialogWindow!!.setGravity(Gravity.CENTER)
            alertDialog!!.setCancelable(true)
        } catch (e: Exception) {

        }
    }

    /**
     * Reports "0", "1" or "2" for the first, second or third level, together with that row's
     * displayed text as the name. Cancel closes the dialog without calling back.
     */
    fun showInfraredNightDialog(confirmClick: (value: String, name: String) -> Unit) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ViewDialogInfraredNightBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            binding.cancelText.setOnClickListener { dismissDialog() }
            // The dialog is dismissed before the callback runs, so a new dialog shown from inside
            // confirmClick passes the guard.
            binding.level1Text.setOnClickListener {
                dismissDialog()
                confirmClick("0", binding.level1Text.text.toString())
            }
            binding.level2Text.setOnClickListener {
                dismissDialog()
                confirmClick("1", binding.level2Text.text.toString())
            }
            binding.level3Text.setOnClickListener {
                dismissDialog()
                confirmClick("2", binding.level3Text.text.toString())
            }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth(getScreenWidth())
            dialogWindow!!.setGravity(Gravity.BOTTOM)
            alertDialog!!.setCancelable(true)
        } catch (e: Exception) {

        }
    }

    /**
     * Same bottom-sheet pattern as the infrared picker, but with two options that report "1" and
     * "2". No option reports "0".
     */
    fun showRecordModelDialog(confirmClick: (value: String, name: String) -> Unit) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ViewDialogRecordModelBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            binding.cancelText.setOnClickListener { dismissDialog() }
            binding.level1Text.setOnClickListener {
                dismissDialog()
                confirmClick("1", binding.level1Text.text.toString())
            }
            binding.level2Text.setOnClickListener {
                dismissDialog()
                confirmClick("2", binding.level2Text.text.toString())
            }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth(getScreenWidth())
            dialogWindow!!.setGravity(Gravity.BOTTOM)
            alertDialog!!.setCancelable(true)
        } catch (e: Exception) {

        }
    }


    /**
     * Returns fixed labels instead of view text. When isSound is false, the three rows map to "0",
     * "1" and "2".
     */
    fun showPirDialog(isSound: Boolean = false, confirmClick: (value: String, name: String) -> Unit) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ViewDialogPirBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            binding.cancelText.setOnClickListener { dismissDialog() }
            // In sound mode the middle row is hidden and the top row reports "1", so only the
            // values "0" and "1" can be produced.
            if (isSound) {
                binding.level2Text.hideView()
            }
            binding.level1Text.setOnClickListener {
                dismissDialog()
                confirmClick("0", "低")
            }
            binding.level2Text.setOnClickListener {
                dismissDialog()
                confirmClick("1", "中")
            }
            binding.level3Text.setOnClickListener {
                dismissDialog()
                confirmClick(if (isSound) "1" else "2", "高")
            }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth(getScreenWidth())
            dialogWindow!!.setGravity(Gravity.BOTTOM)
            alertDialog!!.setCancelable(true)
        } catch (e: Exception) {

        }
    }

    /** 显示服务协议 */
    fun showServiceRuleDialog(
        cancelClick: View.OnClickListener? = null,
        confirmClick: View.OnClickListener?
    ) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ServiceRuleDialogBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)

            // Caps the agreement text at a third of the ScreenUtils height, so long text scrolls
            // inside the dialog and the buttons stay visible.
            binding.alertContent.maxHeight = ScreenUtils.height(context) / 3
            val contentText = context.resources.getString(R.string.privacyPolicyContent)
            val urlSpan = buildPrivacySpannable(contentText)
            binding.alertContent.text = urlSpan

            val lookText = context.resources.getString(R.string.privacyPolicyContentOne)
            val lookSpan = buildPrivacySpannable(lookText)
            binding.alertLookCau.text = lookSpan

            // 设置超链接文字可点击
            binding.alertContent.movementMethod = LinkMovementMethod.getInstance()
            // Without LinkMovementMethod, the clickable spans built by buildPrivacySpannable would
            // draw but never receive taps.
            binding.alertLookCau.movementMethod = LinkMovementMethod.getInstance()

            binding.cancelButton.setMargins(height = 70, lefMargin = 32, rightMargin = 16)
            binding.confirmButton.setMargins(height = 70, lefMargin = 16, rightMargin = 32)

            binding.cancelButton.setTextSize(28)
            binding.confirmButton.setTextSize(28)
            // The caller's listener runs before dismissDialog, so a show call made inside it
            // returns early because this dialog is still showing.
            binding.cancelButton.setOnClickListener {
                cancelClick?.onClick(it)
                dismissDialog()
            }
            binding.confirmButton.setOnClickListener {
                confirmClick?.onClick(it)
                dismissDialog()
            }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth((getScreenWidth() * 0.9).toInt())
            setDialogHeight((getScreenHeight() * 0.65).toInt())
            dialogWindow!!.setGravity(Gravity.CENTER)
            // Not cancelable: back and outside taps do nothing, so the user must pick one of the
            // two buttons.
            alertDialog!!.setCancelable(false)
        } catch (e: Exception) {

        }
    }

    /**
     * Adds two links to the text. Each link starts at the first occurrence of a label string. Each
     * link gets a click span, a fixed colour and a 1.1x size span over the same range.
     */
    private fun buildPrivacySpannable(contentText: String): SpannableString {
        val urlSpan = SpannableString(contentText)
        val clauseLabel = context.resources.getString(R.string.privacyPolicyContentTwo)
        val clauseStart = contentText.indexOf(clauseLabel)
        // 链接文字固定取 6 个字符
        val clauseEnd = clauseStart + 6
        // A tap opens LoadWebViewActivity with a titleName and a webUrl extra. The context here is
        // the one passed to the constructor.
        urlSpan.setSpan(object : LinkClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        LoadWebViewActivity::class.java
                    ).putExtras(Bundle().apply {
                        putString(
                            "titleName",
                            context.resources.getString(R.string.privacyPolicy)
                        )
                        putString(
                            "webUrl",
                            "https://oss.example/app/clause.html"
                        )
                    })
                )
            }
        }, clauseStart, clauseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour and size spans use the same start and end as the click span, so the styled
        // text matches the tappable text exactly.
        urlSpan.setSpan(ForegroundColorSpan(Color.parseColor("#0071F4")), clauseStart, clauseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        urlSpan.setSpan(RelativeSizeSpan(1.1f),clauseStart, clauseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // The second link repeats the same steps for another label. Its length is also fixed at 6
        // characters, whatever the label's actual length.
        val treatyLabel = context.resources.getString(R.string.privacyPolicyContentThree)
        val treatyStart = contentText.indexOf(treatyLabel)
        val treatyEnd = treatyStart + 6
        urlSpan.setSpan(object : LinkClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        LoadWebViewActivity::class.java
                    ).putExtras(Bundle().apply {
                        // The page title is the label with its 《 and 》 quote marks removed.
                        putString(
                            "titleName",
                            context.resources.getString(R.string.privacyPolicyContentThree)
                                .replace("《", "").replace("》", "")
                        )
                        putString(
                            "webUrl",
                            "https://oss.example/app/treaty.html"
                        )
                    })
                )
            }
        }, treatyStart, treatyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        urlSpan.setSpan(ForegroundColorSpan(Color.parseColor("#0071F4")), treatyStart, treatyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        urlSpan.setSpan(RelativeSizeSpan(1.1f),treatyStart, treatyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return urlSpan
    }


    /**
     * The two button labels default to fixed text, and both callbacks are optional. A null
     * messageText leaves the message view with empty text.
     */
    fun showAlertDialog(
        title: String,
        messageText: String?,
        btnCancel: String = "取消",
        btnConfirm: String = "确定",
        cancelClick: View.OnClickListener? = null,
        confirmClick: View.OnClickListener?
    ) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ViewDialog003AlertBaseBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            binding.message.text = messageText
            binding.title.text = title
            binding.title.setTextSize(32)
            binding.message.setTextSize(28)
            binding.cancelButton.setTextSize(28)
            binding.confirmButton.setTextSize(28)
            binding.title.setMargins(topMargin = 48, bottomMargin = 32)
            binding.message.setMargins(bottomMargin = 48, lefMargin = 62, rightMargin = 62)
            // Both buttons get the same height and bottom margin, with the outer side margins
            // larger than the inner ones, so the pair sits symmetrically.
            binding.cancelButton.setMargins(height = 80, bottomMargin = 48, lefMargin = 32, rightMargin = 16)
            binding.confirmButton.setMargins(height = 80, bottomMargin = 48, lefMargin = 16, rightMargin = 32)
            binding.cancelButton.text = btnCancel
            binding.confirmButton.text = btnConfirm
            binding.cancelButton.setOnClickListener {
                cancelClick?.onClick(it)
                dismissDialog()
            }
            binding.confirmButton.setOnClickListener {
                confirmClick?.onClick(it)
                dismissDialog()
            }
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            // Centred at 84% of the screen width. On a 1080-px-wide display that is 907 px, after
            // truncation from 907.2.
            setDialogWidth((getScreenWidth() * 0.84).toInt())
            dialogWindow!!.setGravity(Gravity.CENTER)
            alertDialog!!.setCancelable(false)
        } catch (e: Exception) {

        }
    }

    /**
     * flag == 1 marks a forced update, which hides cancel and turns the update button into an
     * in-place progress display. callbackBehavior is always called with 1, whichever path is
     * taken.
     */
    fun showUpdateDialog(
        content: String,
        versionName: String,
        flag: Int,
        callbackBehavior: (value: Int) -> Unit
    ) {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                return
            }
        }
        try {
            alertDialog = AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create()
            if (alertDialog == null) {
                if ((context as Activity).isFinishing) {
                    return
                }
            }
            alertDialog!!.show()
            dialogWindow = alertDialog!!.window
            val binding = ViewDialogUpAppTipAlertBaseBinding.inflate(inflater)
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth((getScreenWidth() * 0.9).toInt())
            dialogWindow!!.setGravity(Gravity.CENTER)
            alertDialog!!.setCancelable(false)

            // The sizes are applied after the binding is in the window and before the texts are
            // filled in.
            binding.adaptUpdateViews()

            // Each full-width full stop in content becomes a line break, so each sentence shows on
            // its own line.
            binding.tvMyInviteTip.text = if (content.contains("。")) content.replace("。", "\n") else content
            // An empty versionName leaves only the fixed prefix. Otherwise the version is appended
            // with a leading V.
            binding.baseDialogMessage.text =
                "发现新版本 " + if (TextUtils.isEmpty(versionName)) "" else "V$versionName"
            dialogWindow!!.setContentView(binding.root)
            dialogWindow!!.setBackgroundDrawable(null)
            dialogWindow!!.setBackgroundDrawableResource(R.color.transparent)
            setDialogWidth((getScreenWidth() * 0.9).toInt())
            dialogWindow!!.setGravity(Gravity.CENTER)
            alertDialog!!.setCancelable(false)

            // These references outlive the dialog: callers reach them through getProgressBar and
            // getTipTextView to show download progress.
            progressBar = binding.progressBar
            tipTextView = binding.tvProgress



            // A forced update gets no cancel button, and the dialog is not cancelable, so it
            // cannot be closed from here.
            if (flag == 1) {
                binding.tvCancel.visibility = View.GONE
            } else {
                binding.tvCancel.visibility = View.VISIBLE
            }
            // This dismisses directly instead of calling dismissDialog, so alertDialog keeps
            // pointing at the closed dialog. The next show call still works because the guard
            // checks isShowing.
            binding.tvCancel.setOnClickListener { alertDialog!!.dismiss() }

            // For a forced update the dialog stays open and switches from the button to the
            // progress views. Otherwise it closes before calling back.
            binding.tvUp.setOnClickListener {
                if (flag == 1) {
                    binding.tvUp.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.tvProgress.visibility = View.VISIBLE
                } else {
                    alertDialog!!.dismiss()
                }
                callbackBehavior(1)
            }
        } catch (e: Exception) {
        }
    }

    /** 调整升级弹窗各控件的尺寸与字号 */
    fun ViewDialogUpAppTipAlertBaseBinding.adaptUpdateViews() {
        // A member extension, so it can only be called where a ViewDialogs instance is in scope.
        // The values are passed as-is to the setPaddings, setMargins and setTextSize helpers.
        line.setPaddings(topMargin = 445)

        baseDialogMessage.setMargins(height = 100)
        line1.setMargins(height = 100, lefMargin = 20, rightMargin = 20)

        baseDialogMessage.setTextSize(30)
        tvCancel.setTextSize(30)
        tvUp.setTextSize(30)
        tvMyInviteTip.setTextSize(24)
    }

    /**
     * Null until showUpdateDialog has run. After that it keeps the last update dialog's bar, even
     * once that dialog is dismissed.
     */
    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getTipTextView(): TextView? {
        return tipTextView
    }

    /**
     * Safe to call repeatedly: a second call finds the field null and returns. Clearing both
     * fields lets the next show method build a fresh dialog.
     */
    fun dismissDialog() {
        if (alertDialog == null) return
        // The dialog is hidden only while it is visible, then always dismissed, so a dialog that
        // was already closed is still released.
        if (isDialogShowing()) {
            alertDialog!!.hide()
        }
        // Dismissed even when not showing, so a dialog closed directly, for example by the update
        // cancel button, is still released here.
        alertDialog!!.dismiss()
        alertDialog = null
        dialogWindow = null
    }

    /**
     * Mirrors dismissDialog for plainDialog. It also nulls the shared dialogWindow, which the size
     * helpers of a still-open alertDialog need.
     */
    fun dismissPlainDialog() {
        if (plainDialog == null) return
        if (plainDialog!!.isShowing) {
            plainDialog!!.hide()
        }
        plainDialog!!.dismiss()
        plainDialog = null
        dialogWindow = null
    }

    /**
     * Returns false when no dialog exists. This is the same test the show guards perform inline.
     */
    fun isDialogShowing(): Boolean {
        return if (alertDialog != null) {
            alertDialog!!.isShowing
        } else {
            false
        }
    }
}
