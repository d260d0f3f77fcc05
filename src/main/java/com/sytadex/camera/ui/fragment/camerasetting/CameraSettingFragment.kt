/*
 * Builds the camera's settings screen, which shows and changes device data points (DPs) for the
 * device whose id arrives in the fragment arguments. onArgumentsReceived stores devId, initParams
 * reads the cached DP values with getDpValue to set switches, labels and row visibility, and
 * initListeners wires each control to send a DP command or open a dialog or another screen. All
 * commands go through one ITuyaDevice kept in the device field and created on first use. Removing
 * the device refreshes the home data through LiveDataBus and pops the fragment stack back to
 * MainFragment.
 */
package com.sytadex.camera.ui.fragment.camerasetting

import android.os.Bundle
import com.sytadex.camera.R
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentCameraSettingBinding
import com.sytadex.camera.ui.fragment.camerapanel.sendDpCommand
import com.sytadex.camera.ui.fragment.main.MainFragment
import com.sytadex.camera.utils.FragmentStackManager
import com.sytadex.camera.utils.LiveDataBus
import com.sytadex.camera.utils.getDpValue
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.showView
import com.sytadex.camera.utils.styleCameraSettingLayout
import com.sytadex.camera.view.SwitchView
import com.sytadex.camera.view.ViewDialogs
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.talneto.android.toastutils.AppUtils

class CameraSettingFragment : BaseFragment<FragmentCameraSettingBinding>() {

    /**
     * Lazy, so activityContext is only read when a dialog is first shown, not when the fragment is
     * constructed.
     */
    private val dialogHelper: ViewDialogs by lazy { ViewDialogs(activityContext) }
    /**
     * Set from the "devId" argument in onArgumentsReceived; the same key is used when navigating
     * to the storage and detection screens.
     */
    private var devId: String = ""
    /**
     * Stays null until the first command or removal, then holds that instance for every later
     * action on this screen.
     */
    private var device: ITuyaDevice? = null

    /**
     * Every handler looks up the device and devId at the moment it fires, not when it is
     * registered, so the listeners can be set up before devId is known.
     */
    override fun initListeners() {
        binding.apply {
            // Each switch maps to one DP code: off sends false and on sends true, and the lambda
            // given to sendDpCommand then sets the switch to that same state.
            switchViewScreenFlip.setOnStateChangedListener(object :
                SwitchView.OnStateChangedListener {
                override fun onSwitchOff() {
                    // Reuses the cached device, or creates one from devId and stores it so the
                    // next handler gets the same instance; every handler below repeats this
                    // pattern.
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_103, false) {
                        binding.switchViewScreenFlip.setState(false)
                    }
                }

                override fun onSwitchOn() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_103, true) {
                        binding.switchViewScreenFlip.setState(true)
                    }
                }
            })

            // The switch follows the same off/on pattern with CODE_104; its row is only visible
            // when initParams found a Boolean for that code.
            switchViewTimeWatermark.setOnStateChangedListener(object :
                SwitchView.OnStateChangedListener {
                override fun onSwitchOff() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_104, false) {
                        binding.switchViewTimeWatermark.setState(false)
                    }
                }

                override fun onSwitchOn() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_104, true) {
                        binding.switchViewTimeWatermark.setState(true)
                    }
                }
            })

            switchViewPrivacy.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun onSwitchOff() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_105, false) {
                        binding.switchViewPrivacy.setState(false)
                    }
                }

                override fun onSwitchOn() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_105, true) {
                        binding.switchViewPrivacy.setState(true)
                    }
                }
            })

            // The same pattern with CODE_150; this row is shown by initParams only for SD card
            // states 1, 3 and 4.
            switchViewVideoSwitch.setOnStateChangedListener(object :
                SwitchView.OnStateChangedListener {
                override fun onSwitchOff() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_150, false) {
                        binding.switchViewVideoSwitch.setState(false)
                    }
                }

                override fun onSwitchOn() {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_150, true) {
                        binding.switchViewVideoSwitch.setState(true)
                    }
                }
            })

            // The picker result is shown in tvVideoModelContent once the device has taken the command,
            // so a failed send leaves the old label.
            linVideoModel.setOnClickListener { _ ->
                dialogHelper.showRecordModelDialog { type, content ->
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    targetDevice.sendDpCommand(AppConfig.CODE_151, type) { binding.tvVideoModelContent.text = content }
                }
            }

            // Passes devId under the "devId" key, the same key onArgumentsReceived reads, so the
            // target screen can address the same device.
            linStorageSetting.setOnClickListener { _ ->
                navController.navTo(
                    R.id.action_sdCardDetailsFragment,
                    Bundle().apply { putString("devId", devId) }
                )
            }

            linDetectionSetting.setOnClickListener { _ ->
                navController.navTo(
                    R.id.action_advancedSettingFragment,
                    Bundle().apply { putString("devId", devId) })
            }

            linInfraredDetection.setOnClickListener {
                dialogHelper.showInfraredNightDialog { type, content ->
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    // As with the recording mode, the label changes once the command succeeds.
                    targetDevice.sendDpCommand(AppConfig.CODE_108, type) { binding.tvInfraredDetectionContent.text = content }
                }
            }

            // Removal only starts after the user confirms in the alert dialog.
            linRemoveDevice.setOnClickListener {
                dialogHelper.showAlertDialog("移除设备", "您确定要移除设备吗?") {
                    val targetDevice = device ?: let {
                        TuyaHomeSdk.newDeviceInstance(devId).also { created -> device = created }
                    }
                    // A failed removal is told to the user and the screen stays open.
                    targetDevice.removeDevice(object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            AppUtils.showToast(activityContext, "移除设备失败")
                        }

                        override fun onSuccess() {
                            AppUtils.showToast(activityContext, "移除设备成功")
                            // Tells whoever observes "refreshHomeData" to reload, so the removed
                            // device drops out of the home list.
                            LiveDataBus.getInstance().with("refreshHomeData", Boolean::class.java)
                                .postValue(true)
                            // getInstance() may return null here, and the ?. call then skips the
                            // pop, leaving this screen open after the success toast.
                            FragmentStackManager.getInstance()
                                ?.popUntil(MainFragment::class.java)
                        }
                    })
                }
            }
        }
    }

    override fun initView() {
        // initTitleBar runs first, and the title text is set on titleTitleTv after it.
        initTitleBar()
        titleTitleTv.text = "设置"
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        super.onArgumentsReceived(arguments)
        // Both a missing Bundle and a missing key give an empty id.
        devId = arguments?.getString("devId", "") ?: ""
    }

    /**
     * Reads values through devId, so it relies on onArgumentsReceived having run first; no DP is
     * fetched from the device here.
     */
    override fun initParams() {
        // A value that is missing or not a Boolean turns the switch off; for example, the String
        // "true" would give false.
        binding.apply {
            (getDpValue(devId, AppConfig.CODE_103) as? Boolean)?.let {
                switchViewScreenFlip.setState(it)
            } ?: let {
                switchViewScreenFlip.setState(false)
            }

            (getDpValue(devId, AppConfig.CODE_104) as? Boolean)?.let {
                // A Boolean for CODE_104 also shows the watermark row and its divider view4;
                // without one, both are hidden and the switch is set off.
                switchViewTimeWatermark.setState(it)
                linTimeWatermark.showView()
                view4.showView()
            } ?: let {
                switchViewTimeWatermark.setState(false)
                linTimeWatermark.hideView()
                view4.hideView()
            }


            (getDpValue(devId, AppConfig.CODE_105) as? Boolean)?.let {
                switchViewPrivacy.setState(it)
            } ?: let {
                switchViewPrivacy.setState(false)
            }

            // SD card status decides the label and whether the recording options are shown
            var storageSettingContent = "异常"
            // A missing or non-Int value for "110" and codes outside 1–5 keep the label "异常" and
            // leave the recording rows in whatever state the layout gives them.
            when (getDpValue(devId, AppConfig.CODE_110) as? Int) {
                // States 1, 3 and 4 show the recording switch, its divider view3 and the
                // recording-mode row; states 2 and 5 only change the label.
                1 -> {
                    storageSettingContent = "存储卡"
                    linVideoSwitch.showView()
                    view3.showView()
                    linVideoModel.showView()
                }

                2 -> {
                    storageSettingContent = "异常"
                }

                3 -> {
                    storageSettingContent = "空间不足"
                    linVideoSwitch.showView()
                    view3.showView()
                    linVideoModel.showView()
                }

                4 -> {
                    storageSettingContent = "正在格式化"
                    linVideoSwitch.showView()
                    view3.showView()
                    linVideoModel.showView()
                }

                5 -> {
                    storageSettingContent = "无SD卡"
                }
            }
            // Written after the when, so exactly one label is shown; for example, 4 gives "正在格式化".
            tvStorageSettingContent.text = storageSettingContent

            (getDpValue(devId, AppConfig.CODE_150) as? Boolean)?.let {
                switchViewVideoSwitch.setState(it)
            } ?: let {
                switchViewVideoSwitch.setState(false)
            }

            (getDpValue(devId, AppConfig.CODE_151) as? String).apply {
                // Only a String value is matched: "2" gives "连续录像", while "1", null or any other
                // type or text gives "事件录像".
                tvVideoModelContent.text = if (this == "1") {
                    "事件录像"
                } else if (this == "2") {
                    "连续录像"
                } else {
                    "事件录像"
                }
            }

            (getDpValue(devId, AppConfig.CODE_108).toString()).apply {
                // toString() lets any value type match; an Int 1 becomes "1" and shows "关闭", and a
                // missing value becomes "null" and falls to "自动".
                tvInfraredDetectionContent.text = if (this == "1") {
                    "关闭"
                } else if (this == "2") {
                    "开启"
                } else {
                    "自动"
                }
            }
        }
    }

    override fun initEvents() {
        // Styling is applied in initEvents and is separate from the listener wiring in
        // initListeners.
        binding.styleCameraSettingLayout()
    }

    override fun initData() {

    }
}
