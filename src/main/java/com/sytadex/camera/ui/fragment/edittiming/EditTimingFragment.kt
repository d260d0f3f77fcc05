/*
 * Edits one timer's settings and sends them through AlarmTimingViewModel. onArgumentsReceived
 * parses the passed timer into hour, minute, loops and the three flags. initParams copies those
 * fields into the wheels, switches and remark each time the view is built, and the listeners write
 * every change back into the same fields. The repeat picker's answer comes over the LiveDataBus
 * and replaces loops. save formats the time, leaves out sound detection when the camera lacks DP
 * 139, then creates a new timer or updates the passed one under its timerId, and goes back on
 * success.
 */
package com.sytadex.camera.ui.fragment.edittiming

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.contrarywind.adapter.NumericWheelAdapter
import com.sytadex.camera.R
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.bean.MotionDetectionValueBean
import com.sytadex.camera.databinding.FragmentEditTimingBinding
import com.sytadex.camera.ui.fragment.alarmtiming.formatRepeatDays
import com.sytadex.camera.ui.fragment.alarmtiming.vm.AlarmTimingViewModel
import com.sytadex.camera.utils.GsonUtil
import com.sytadex.camera.utils.LiveDataBus
import com.sytadex.camera.utils.getDpValue
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.setTextChangeListener
import com.sytadex.camera.utils.styleEditTimingLayout
import com.sytadex.camera.view.SwitchView
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.talneto.android.toastutils.AppUtils
import com.tuya.smart.sdk.bean.Timer
import java.util.Locale

/**
 * Adds a timer (no "timer" argument) or changes the one passed as JSON: time from the two wheels,
 * repeat days from TimerRepeatFragment (answer on LiveDataBus "repeatLiveData"), notify, motion and
 * sound switches and a remark. The choices live in fields, so they survive the view being rebuilt
 * on the way back from the repeat picker.
 */
class EditTimingFragment : BaseFragment<FragmentEditTimingBinding>() {
    private var devId: String = ""
    private var timer: Timer? = null
    private val viewModel: AlarmTimingViewModel by viewModels()

    private var hour = 0
    private var minute = 0
    /**
     * The repeat days as a string of digits; display parses it with toInt, so it must contain only
     * digits.
     */
    private var loops = "0000000"
    private var push = true
    private var motion = true
    private var sound = true
    /**
     * If onArgumentsReceived runs again, this guard stops the timer from being parsed a second
     * time, which would overwrite the user's unsaved choices.
     */
    private var loaded = false

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        // devId is read before the guard, so it is refreshed on every call.
        devId = bundle?.getString("devId", "") ?: ""
        if (loaded) return
        loaded = true
        timer = bundle?.getString("timer")?.let { GsonUtil.getGson().fromJson(it, Timer::class.java) }
        timer?.let {
            // Expects "HH:mm", so "07:30" gives hour 7 and minute 30. With no colon, both
            // substring calls return the whole string, so "7" gives 7 and 7. A non-numeric part
            // throws NumberFormatException.
            hour = it.time.substringBefore(":").toInt()
            minute = it.time.substringAfter(":").toInt()
            loops = it.loops
            push = it.isAppPush
            // The timer's value is JSON. When it parses to null or lacks a field, the == true
            // checks make that switch false, while a new timer starts with both switches true.
            val value = GsonUtil.getGson().fromJson(it.value, MotionDetectionValueBean::class.java)
            motion = value?.motionDetection == true
            sound = value?.soundDetection == true
        }
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = if (timer == null) "添加定时" else "编辑定时"
        titleMoreTv.text = "保存"
        titleMoreTv.setOnClickListener { save() }
    }

    override fun initParams() = with(binding) {
        // Both wheels start at 0, so an item index equals the value; this is why
        // setCurrentItem(hour) works and the selection listeners store the index directly.
        wheelViewHour.setAdapter(NumericWheelAdapter(0, 23))
        wheelViewMinute.setAdapter(NumericWheelAdapter(0, 59))
        wheelViewHour.setCurrentItem(hour)
        wheelViewMinute.setCurrentItem(minute)
        tvRepeatContent.text = loops.toInt().formatRepeatDays()
        switchViewNotify.setState(push)
        switchMotionDetection.setState(motion)
        switchSoundDetection.setState(sound)
        // A camera without DP 139 has no sound detection, so its row is hidden and 139 is not sent.
        if (getDpValue(devId, AppConfig.CODE_139) == null) linSoundDetection.hideView()
        etCertificate.setText(timer?.remark.orEmpty())
        // The counter shows the remark's length as "n/20" and starts from the restored remark.
        tvCertificateNum.text = "${etCertificate.text.length}/20"
    }

    override fun initListeners() = with(binding) {
        wheelViewHour.setOnItemSelectedListener { hour = it }
        wheelViewMinute.setOnItemSelectedListener { minute = it }
        etCertificate.setTextChangeListener { tvCertificateNum.text = "${it.length}/20" }
        switchViewNotify.setOnStateChangedListener(switchListener(switchViewNotify) { push = it })
        switchMotionDetection.setOnStateChangedListener(switchListener(switchMotionDetection) { motion = it })
        switchSoundDetection.setOnStateChangedListener(switchListener(switchSoundDetection) { sound = it })
        linRepeat.setOnClickListener {
            navController.navTo(R.id.action_timerRepeatFragment, Bundle().apply { putString("loops", loops) })
        }
    }

    /**
     * Each callback sets the field and also sets the same state on the switch, so the stored
     * choice and the drawn switch stay equal.
     */
    private fun switchListener(view: SwitchView, onChange: (Boolean) -> Unit) =
        object : SwitchView.OnStateChangedListener {
            override fun onSwitchOn() {
                onChange(true)
                view.setState(true)
            }

            override fun onSwitchOff() {
                onChange(false)
                view.setState(false)
            }
        }

    override fun initData() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is added
        // again when the view is rebuilt.
        LiveDataBus.getInstance().with("repeatLiveData", String::class.java).observe(viewLifecycleOwner) {
            loops = it
            binding.tvRepeatContent.text = loops.toInt().formatRepeatDays()
        }
    }

    override fun initEvents() {
        binding.styleEditTimingLayout()
    }

    private fun save() {
        // Pads to two digits, so hour 7 and minute 5 give "07:05"; Locale.ROOT keeps the digits
        // ASCII whatever the device language.
        val time = String.format(Locale.ROOT, "%02d:%02d", hour, minute)
        val remark = binding.etCertificate.text.toString()
        // null when the camera has no DP 139, so the view model gets no sound setting instead of
        // the switch value.
        val soundDetection = if (getDpValue(devId, AppConfig.CODE_139) == null) null else sound
        val onResult: (Boolean) -> Unit = { success ->
            AppUtils.showToast(activityContext, if (success) "保存成功" else "保存失败")
            if (success) navController.navigateUp()
        }
        val current = timer
        if (current == null) {
            // A new timer is created with status 1, the same value the list uses for a switched-on
            // timer.
            viewModel.saveAlarm(devId, motion, soundDetection, push, 1, loops, time, remark, onResult)
        } else {
            // Passes the timer's current status, so saving an edit does not switch it on or off.
            viewModel.updateAlarm(current.timerId, devId, motion, soundDetection, push, current.status, loops, time, remark, onResult)
        }
    }
}
