/*
 * Shows and changes a camera's detection and alarm settings through device data points (DPs).
 * onArgumentsReceived stores devId, and initParams uses it to read the current DP values into the
 * switches and labels. The switch listeners send DP commands on one shared device handle and set
 * the switch state inside each command's callback. The dialog handlers update their label first
 * and then send the chosen level with an empty callback. The alarm timing row opens another
 * screen, and the alarm interval row does nothing.
 */
package com.sytadex.camera.ui.fragment.advancedsetting

import android.os.Bundle
import android.view.View
import com.sytadex.camera.R
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentAdvancedSettingBinding
import com.sytadex.camera.ui.fragment.camerapanel.sendDpCommand
import com.sytadex.camera.utils.getDpValue
import com.sytadex.camera.utils.sendDpCommand
import com.sytadex.camera.utils.styleAdvancedSettingLayout
import com.sytadex.camera.view.SwitchView
import com.sytadex.camera.view.ViewDialogs
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDevice
import app.motion.MotionEvent2

class AdvancedSettingFragment : BaseFragment<FragmentAdvancedSettingBinding>() {
    
    /**
     * Empty until onArgumentsReceived sets it. All DP reads and the device handle use this id, so
     * initParams depends on it being set first.
     */
    private var devId: String = ""
    /**
     * Null until a listener sends its first command. After that the handle stays tied to the devId
     * it was created with.
     */
    private var device: ITuyaDevice? = null
    /**
     * The dialog helper is only built on the first dialog click, not when the fragment is
     * constructed.
     */
    private val dialogHelper by lazy { ViewDialogs(activityContext) }

    override fun initEvents() = with(binding) {
        // The styling is an extension call on the binding, applied once during setup.
        styleAdvancedSettingLayout()
    }

    override fun initListeners() = with(binding) {
        // This switch uses the motion-detection command pair instead of a DP code with a value.
        // Its starting state comes from DP 134 in initParams.
        switchViewTrackingAlarm.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onSwitchOff() {
                // The device handle is created on first use and then reused
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(MotionEvent2.UnMotionDetection) {
                        switchViewTrackingAlarm.setState(false)
                    }
            }

            override fun onSwitchOn() {
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(MotionEvent2.MotionDetection) {
                        switchViewTrackingAlarm.setState(true)
                    }
            }
        })

        // Sends DP 161 as a Boolean, which matches how initParams reads it with as? Boolean.
        switchViewMobileTracking.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onSwitchOff() {
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(AppConfig.CODE_161, false) {
                        switchViewMobileTracking.setState(false)
                    }
            }

            override fun onSwitchOn() {
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(AppConfig.CODE_161, true) {
                        switchViewMobileTracking.setState(true)
                    }
            }
        })

        linDetectionSensitivity.setOnClickListener(this@AdvancedSettingFragment::onDetectionSensitivityClick)
        linAlarmTiming.setOnClickListener(this@AdvancedSettingFragment::onAlarmTimingClick)
        // Sends DP 139 as a Boolean. initParams only enables this row when DP 139 has a value.
        switchViewSoundDetection.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun onSwitchOff() {
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(AppConfig.CODE_139, false) {
                        switchViewSoundDetection.setState(false)
                    }
            }

            override fun onSwitchOn() {
                (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                    .sendDpCommand(AppConfig.CODE_139, true) {
                        switchViewSoundDetection.setState(true)
                    }
            }
        })
        linDetectionSound.setOnClickListener(this@AdvancedSettingFragment::onDetectionSoundClick)
        linAlarmInterval.setOnClickListener(this@AdvancedSettingFragment::onEmptyClick)
    }

    override fun initParams() = with(binding) {
        // A missing DP "161" shows the switch off.
        switchViewMobileTracking.setState(getDpValue(devId, AppConfig.CODE_161) as? Boolean ?: false)

        // DP "106" is read as a string: "0", "1" and "2" map to low, medium and high, and any
        // other value, or none, shows low.
        tvDetectionSensitivitySetting.setText(when (getDpValue(devId, AppConfig.CODE_106) as? String) {
            "0" -> "低"
            "1" -> "中"
            "2" -> "高"
            else -> "低"
        })

        // If DP 134 is missing or is not a Boolean, the tracking-alarm switch starts off.
        switchViewTrackingAlarm.setState(getDpValue(devId, AppConfig.CODE_134) as? Boolean ?: false)

        // These two local helpers set enabled and selected together on the sound-detection row,
        // its switch, the detection-sound row and their labels, so the section always looks either
        // fully on or fully off.
        fun cancelSoundDetection() {
            linSoundDetection.isEnabled = false
            switchViewSoundDetection.isEnabled = false
            linDetectionSound.isEnabled = false
            tvSoundDetectionCon.isSelected = false
            tvDetectionSound.isSelected = false
            tvDetectionSoundSetting.isSelected = false
        }

        fun openSoundDetection() {
            linSoundDetection.isEnabled = true
            switchViewSoundDetection.isEnabled = true
            linDetectionSound.isEnabled = true
            tvSoundDetectionCon.isSelected = true
            tvDetectionSound.isSelected = true
            tvDetectionSoundSetting.isSelected = true
        }

        // If DP 139 has any value, the sound rows are enabled and the switch is set from that
        // value. If the lookup returns null, the rows are disabled instead.
        getDpValue(devId, AppConfig.CODE_139)?.let {
            openSoundDetection()
            switchViewSoundDetection.setState(it as Boolean)
        } ?: cancelSoundDetection()

        // DP 140 is compared through toString, so both the string "1" and the number 1 show high.
        // Any other value, such as 2, shows low, and a missing value also shows low.
        getDpValue(devId, AppConfig.CODE_140)?.let {
            tvDetectionSoundSetting.setText(when (it.toString()) {
                "0" -> "低"
                "1" -> "高"
                else -> "低"
            })
        } ?: tvDetectionSoundSetting.setText("低")

    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = "侦测报警设置"
    }

    override fun initData()= Unit

    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        // If the bundle is null or has no devId key, the result is an empty id rather than null.
        devId = bundle?.getString("devId", "").orEmpty()
    }

    /** 绑定事件 ------------------------------------------------------------------------------- **/
    private fun onDetectionSensitivityClick(view: View) {
        // The dialog is opened with the flag false here and true for detection sound. The chosen
        // label is shown at once, and the level is sent as DP 106 with nothing done on the result.
        dialogHelper.showPirDialog(false) { level, content ->
            binding.tvDetectionSensitivitySetting.text = content
            (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                .sendDpCommand(AppConfig.CODE_106, level) { }
        }
    }

    /**
     * Passes devId on so the alarm timing screen works with the same device.
     */
    private fun onAlarmTimingClick(view: View) {
        Bundle().apply {
            putString("devId", devId)
        }.run {
            navController.navTo(R.id.action_alarmTimingFragment, this)
        }
    }

    private fun onDetectionSoundClick(view: View) {
        // Works like the sensitivity click, but with the flag true and the level sent as DP 140.
        dialogHelper.showPirDialog(true) { level, content ->
            binding.tvDetectionSoundSetting.text = content
            (device ?: TuyaHomeSdk.newDeviceInstance(devId).also { device = it })
                .sendDpCommand(AppConfig.CODE_140, level) { }
        }
    }

    /**
     * Used as the alarm interval row's listener, so tapping that row does nothing.
     */
    private fun onEmptyClick(view: View) = Unit

}
