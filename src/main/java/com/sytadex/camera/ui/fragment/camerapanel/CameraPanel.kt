/*
 * Top-level helpers for the camera panel screen: they send one data-point value to a Tuya device,
 * toggle and tint the panel controls while recording, animate the height of relayoutMore, listen
 * for one data point's updates, map direction-pad presses to MotionEvent2 values, and build two
 * slide animations. Nothing here keeps its own state. Each function works only on the binding,
 * device or callbacks passed in. The device returned by registerDpListener belongs to the caller.
 */
package com.sytadex.camera.ui.fragment.camerapanel

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sytadex.camera.R
import com.sytadex.camera.base.BaseApplication
import com.sytadex.camera.databinding.FragmentCameraPanelBinding
import com.sytadex.camera.utils.ScreenAdapter
import com.sytadex.camera.view.CircleView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import app.motion.MotionEvent2
import com.talneto.android.toastutils.AppUtils

// --- 封装涂鸦指令发送 ---
fun ITuyaDevice.sendDpCommand(
    dpId: String,
    value: Any,
    message: String = "操作失败",
    callback: () -> Unit
) {
    // The payload holds one key, so sendDpCommand("103", 2) publishes {"103":2} as a JSON string.
    val map = JSONObject()
    map[dpId] = value
    this.publishDps(map.toString(), object : IResultCallback {
        override fun onError(code: String, error: String) {
            // The SDK's error code and text are dropped, and the user sees only the given message.
            AppUtils.showToast(BaseApplication.getInstance()!!, message)
        }

        // The callback runs only on success; errors reach onError, which shows message.
        override fun onSuccess() {
            callback()
        }
    })
}

// --- 封装控件启用/禁用 ---
fun FragmentCameraPanelBinding.setControlsEnabled(isRecording: Boolean) {
    // Each control below is disabled and tinted #cdcdcd while recording, and enabled and tinted
    // #333333 otherwise.
    ivTakePic.isEnabled = !isRecording
    ivTakePic.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    ivSpeck.isEnabled = !isRecording
    ivSpeck.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    // ivVideo stays enabled in both states and is tinted Color.RED while recording.
    ivVideo.isEnabled = true
    ivVideo.setColorFilter(if (isRecording) Color.RED else Color.parseColor("#333333"))

    ivBlowUp.isEnabled = !isRecording
    ivBlowUp.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    ivMessage.isEnabled = !isRecording
    ivMessage.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    ivImageVideo.isEnabled = !isRecording
    ivImageVideo.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    ivPlayback.isEnabled = !isRecording
    ivPlayback.setColorFilter(if (isRecording) Color.parseColor("#cdcdcd") else Color.parseColor("#333333"))

    // ivMotionDetection is enabled or disabled like the others but gets no colour filter here.
    ivMotionDetection.isEnabled = !isRecording
}

// --- 动画控制 ---
fun FragmentCameraPanelBinding.showAnimator(
    show: Boolean,
    duration: Long
) {
    // Showing animates from 0 to the scaled 680 height, and hiding runs the same range in reverse.
    val startHeight = if (show) 0 else ScreenAdapter.obtain()!!.scaleWidth(680)
    val endHeight = if (show) ScreenAdapter.obtain()!!.scaleWidth(680) else 0
    val heightAnimator = if (show) {
        ValueAnimator.ofInt(startHeight, endHeight)
    } else {
        ValueAnimator.ofInt(startHeight, endHeight)
    }
    heightAnimator.addUpdateListener {
        updatePanelHeight(this@showAnimator, it)
    }

    heightAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        // The arrow icon changes only once the animation ends, not at its start.
        override fun onAnimationEnd(animation: Animator) {
            // 在动画结束时设置箭头图标
            ivBlowUp.setImageResource(if (show) R.mipmap.icon_zhankai else R.mipmap.icon_hebing)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    heightAnimator.duration = duration
    heightAnimator.start()
}

// --- 更新面板高度 ---
private fun updatePanelHeight(binding: FragmentCameraPanelBinding, animation: ValueAnimator) {
    val height = animation.animatedValue as Int
    // The existing params object is changed in place, so requestLayout is needed for the new
    // height to take effect.
    val params: ViewGroup.LayoutParams = binding.relayoutMore.getLayoutParams()
    params.height = height
    binding.relayoutMore.requestLayout()
}

// --- 监听 DP 变化 ---
fun registerDpListener(
    devId: String,
    dpId: String,
    callback: (Any) -> Unit
): ITuyaDevice {
    // Each call creates a new device instance and registers a new listener; the caller gets the
    // instance back to unregister it.
    val device = TuyaHomeSdk.newDeviceInstance(devId)
    device.registerDevListener(object :
        IDevListener {
        override fun onDpUpdate(devId: String, dpStr: String) {
            // The whole update is parsed into a map. For example, {"101":true,"103":2} with dpId
            // "103" calls callback(2).
            val map: Map<String, Any> = JSON.parseObject<Map<String, Any>>(dpStr, MutableMap::class.java)
            if (map.containsKey(dpId)) {
                val value = map[dpId]
                // Updates without this dpId, or with a null value for it, are ignored.
                if (value != null) {
                    callback(value)
                }
            }
        }

        // Online, network, info and removal events are left as no-ops.
        override fun onStatusChanged(devId: String, online: Boolean) {}

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {}

        override fun onDevInfoUpdate(devId: String) {}

        override fun onRemoved(devId: String) {}
    })
    return device
}

// --- 绑定方向按钮事件 ---
fun FragmentCameraPanelBinding.bindDirectionPad(
    cameraViewAction: (MotionEvent2) -> Unit
) {
    circleView.setDirEventActionListener(object : CircleView.DirectionListener {
        override fun onDirectionEvent(dir: CircleView.Direction?, press: Boolean) {
            when (dir) {
                // Releasing any direction sends the same onCancel, so the receiver gets one stop
                // event whatever was pressed.
                CircleView.Direction.UP -> cameraViewAction(if (press) MotionEvent2.onUp else MotionEvent2.onCancel)
                CircleView.Direction.DOWN -> cameraViewAction(if (press) MotionEvent2.onDown else MotionEvent2.onCancel)
                CircleView.Direction.LEFT -> cameraViewAction(if (press) MotionEvent2.onLeft else MotionEvent2.onCancel)
                CircleView.Direction.RIGHT -> cameraViewAction(if (press) MotionEvent2.onRight else MotionEvent2.onCancel)
                // A null direction sends nothing.
                null -> {}
            }
        }
    })
}

// --- 平移动画 ---

fun createSlideUpAnimation(): TranslateAnimation {
    // Moves the view from its resting place down by its own height. No duration or fill behaviour
    // is set here.
    return TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, 1f
    )
}

fun createSlideDownAnimation(): TranslateAnimation {
    // Starts the view one own-height below its place and ends at rest, the reverse of
    // createSlideUpAnimation.
    return TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, 1f,
        TranslateAnimation.RELATIVE_TO_SELF, 0f
    )
}
