/*
 * Shows a device's SD card total, used and free sizes and lets the user format the card. Sizes
 * come from dp "109" for the device id taken from the "devId" argument. The format button asks for
 * confirmation, sends dp "111" as true, and then follows dp "117" as progress. It shows a loading
 * dialog at each step until the value is "100", then reloads the sizes. The progress listener is
 * the one piece of state that must be released, which happens when the view is destroyed.
 */
package com.sytadex.camera.ui.fragment.sdcard

import android.os.Bundle
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentSdcardDetailsBinding
import com.sytadex.camera.ui.fragment.camerapanel.registerDpListener
import com.sytadex.camera.ui.fragment.camerapanel.sendDpCommand
import com.sytadex.camera.utils.FileUtil
import com.sytadex.camera.utils.getDpValue
import com.sytadex.camera.utils.styleSdcardDetailsLayout
import com.sytadex.camera.view.ViewDialogs
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaDevice
import com.talneto.android.toastutils.AppUtils

class SDCardDetailsFragment : BaseFragment<FragmentSdcardDetailsBinding>() {

    private var device: ITuyaDevice? = null
    private var progressDevice: ITuyaDevice? = null
    private var devId: String = ""


    override fun initEvents() {
        binding.styleSdcardDetailsLayout()
    }

    override fun initData() {
        refreshSizes()
    }


    // The "109" dp holds "total|used|free" sizes in KB
    private fun refreshSizes() {
        // The sizes stay as laid out while dp "109" is missing. Indexing the split throws if
        // fewer than three "|" fields arrive.
        val sizes = getDpValue(devId, AppConfig.CODE_109) as? String ?: return
        // The values are multiplied by 1024 to turn KB into bytes before formatting, so
        // "2048|512|1536" formats 2097152, 524288 and 1572864 bytes. A field that is not a plain
        // number makes toLong throw.
        binding.tvSDCardTotalSizeContent.text = sizes.split("|")[0].toLong().times(1024)
            .let { FileUtil.formatFileSize(it) }

        binding.tvSDCardUseSizeContent.text =
            sizes.split("|")[1].toLong().times(1024).let { FileUtil.formatFileSize(it) }
        binding.tvSDCardSYSizeContent.text =
            sizes.split("|")[2].toLong().times(1024).let { FileUtil.formatFileSize(it) }
    }

    override fun initParams() {

    }

    override fun initListeners() {
        binding.btnFormat.setOnClickListener {
            confirmDialog.showAlertDialog(
                "提示",
                "您确定要格式化该存储卡吗?"
            ) {
                // The device handle is created on the first confirmation and reused for later
                // ones.
                if (device == null) device = TuyaHomeSdk.newDeviceInstance(devId)
                device!!.sendDpCommand(AppConfig.CODE_111, true) {

                }
                // Each confirmation replaces the listener on progress dp "117". Only the exact
                // value "100" hides the loading dialog and reloads the sizes.
                progressDevice?.unRegisterDevListener()
                progressDevice = registerDpListener(devId, AppConfig.CODE_117) {
                    // The dialog message is updated with every progress value received, not only
                    // the final one.
                    showLoadingDialog("格式化进度：$it%")
                    if ("100" == it.toString()) {
                        dismissLoadingDialog()
                        AppUtils.showToast(activityContext, "格式化成功")
                        refreshSizes()
                    }
                }
            }
        }
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text="存储卡"
    }

    override fun onDestroyView() {
        // The listener is dropped here so that late progress callbacks do not touch the binding
        // after the view is gone.
        progressDevice?.unRegisterDevListener()
        super.onDestroyView()
    }

    private val confirmDialog: ViewDialogs by lazy { ViewDialogs(activityContext) }
    override fun onArgumentsReceived(bundle: Bundle?) {
        super.onArgumentsReceived(bundle)
        // A missing argument or bundle leaves the id empty.
        devId = bundle?.getString("devId", "") ?: ""
    }

}
