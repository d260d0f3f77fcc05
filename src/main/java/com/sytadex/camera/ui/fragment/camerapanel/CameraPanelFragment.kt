/*
 * Shows one device's live camera view and the controls around it: clarity, sound, push-to-talk,
 * snapshot, local recording, motion detection, a direction pad, and links to messages, album,
 * settings and playback. onArgumentsReceived stores devId, title and the online flag, and
 * initParams uses them to build the LwCameraView and register it as an observer of this fragment's
 * lifecycle. Snapshot and recording both end in showSnapshotPreview, which slides a preview bar in
 * and hides it after three seconds through the Rx timer kept in timerDisposable. prepareAnimations
 * creates the two slide animations once, and the preview bar and the recording chronometer bar
 * share them.
 */
package com.sytadex.camera.ui.fragment.camerapanel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.sytadex.camera.R
import com.sytadex.camera.base.AppConfig
import com.sytadex.camera.base.BaseFragment
import com.sytadex.camera.databinding.FragmentCameraPanelBinding
import com.sytadex.camera.ui.fragment.playback.PlaybackActivity
import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.isMicrophoneAvailable
import com.sytadex.camera.utils.getDpValue
import com.sytadex.camera.utils.hideView
import com.sytadex.camera.utils.requestPermissions
import com.sytadex.camera.utils.showView
import com.sytadex.camera.utils.styleCameraPanelLayout
import com.sytadex.camera.view.LwCameraView
import com.sytadex.camera.view.navigation.navController
import com.sytadex.camera.view.navigation.navTo
import com.talneto.android.toastutils.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraPanelFragment: BaseFragment<FragmentCameraPanelBinding>()  {
    /**
     * Set only from the arguments; initParams uses it to show viewMask when the device is offline
     * and hide it when online.
     */
    private var isOnLine: Boolean = false

    // 定时器订阅（用于快照预览自动隐藏）
    private var timerDisposable: Disposable? = null

    /**
     * 视频播放View
     */
    private var cameraView: LwCameraView? = null

    /**
     * 设备Id
     */
    private var devId: String = ""

    /**
     * 摄像头名称
     */
    private var title: String = ""

    /**
     * 面板是否显示
     */
    private var isPanelVisible: Boolean = true

    // 预创建动画，避免重复创建
    private var slideDownAnimation: TranslateAnimation? = null
    /**
     * Both are null until prepareAnimations runs. hideSnapshotPreview and the record-stop path
     * each call setAnimationListener on the same slideUpAnimation, so whichever sets its listener
     * last is the one notified.
     */
    private var slideUpAnimation: TranslateAnimation? = null

    /**
     * Suppressed because ivSpeck gets a raw touch listener that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        // Setting a null listener still marks the mask clickable, so while it is visible for an
        // offline device it takes taps meant for the controls beneath it.
        binding.viewMask.setOnClickListener(null)
        with(binding.tvIsHD) {
            setOnClickListener {
                // The camera view picks the new clarity and hands back the label that becomes this
                // button's text.
                cameraView?.setVideoClarity { clarityLabel ->
                    text = clarityLabel
                }
            }
        }
        with(binding.ivSound) {
            setOnClickListener {
                // The camera view changes the sound mode and hands back the drawable resource that
                // reflects it.
                cameraView?.setSound { drawableRes ->
                    setBackgroundResource(drawableRes)
                }
            }
        }
        binding.ivBlowUp.setOnClickListener(::onPanelToggleClick)
        binding.ivTakePic.setOnClickListener(::onSnapshotClick)
        // onTalkTouch always returns true, so this view gets the whole gesture, including the UP
        // and CANCEL events that end talking.
        binding.ivSpeck.setOnTouchListener { v, event -> onTalkTouch(v, event) }
        binding.ivVideo.setOnClickListener(::onRecordClick)
        binding.ivMotionDetection.setOnClickListener(::onMotionDetectionClick)
        binding.ivMessage.setOnClickListener(::onMessageClick)
        binding.ivPlayback.setOnClickListener(::onPlaybackClick)
        // Each command from the direction pad is forwarded unchanged; nothing is sent while
        // cameraView is still null.
        binding.bindDirectionPad { cmd ->
            cameraView?.sendCommand(cmd)
        }
        binding.ivImageVideo.setOnClickListener(::onAlbumClick)
        binding.lineTakePic.setOnClickListener(::onTakePicLayoutClick)
    }

    override fun initView() {
        initTitleBar()
        titleTitleTv.text = title
        setMoreIcon(R.mipmap.icon_setting)
        titleMoreTv.setOnClickListener(::onSettingsClick)
    }

    /**
     * isPanelVisible starts as true, so the flip below makes it false and applies the hidden state
     * with a 1 ms animation. The first ivBlowUp tap then flips it back to true.
     */
    override fun initEvents() {
        // 初始化面板样式
        binding.styleCameraPanelLayout()

        // 切换面板显示状态（默认先设置为隐藏，然后再正常切换显示状态）
        isPanelVisible = !isPanelVisible
        binding.showAnimator(isPanelVisible, 1L)
    }

    /**
     * Disposing the timer keeps a pending three-second hide from running hideSnapshotPreview
     * against a view that is already gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timerDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends any talk session and restores sound mode 1, the same as lifting
        // the finger.
        stopTalking()
    }

    override fun onResume() {
        super.onResume()
        // The stored value under CODE_134 is read twice, once for the log and once for the icon.
        // Anything other than a Boolean, including null, counts as false.
        val isDetectionOn = getDpValue(devId, AppConfig.CODE_134) as? Boolean ?: false
        AppLogger.logLong("是否开启侦测==$isDetectionOn")
        binding.ivMotionDetection.isSelected = getDpValue(devId, AppConfig.CODE_134) as? Boolean ?: false
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        super.onArgumentsReceived(arguments)
        // With null arguments or missing keys, the defaults are an empty devId, the title "摄像头"
        // and offline.
        devId = arguments?.getString("devId", "") ?: ""
        title = arguments?.getString("title", "摄像头") ?: "摄像头"
        isOnLine = arguments?.getBoolean("isOnLine", false) ?: false
    }

    override fun initParams() {
        binding.viewMask.visibility = if (isOnLine) View.GONE else View.VISIBLE

        // 初始化视频播放窗口
        cameraView = LwCameraView(activityContext, devId).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The view fills relayoutVideo. It must be added and registered here, before any click
        // handler can reach cameraView.
        binding.relayoutVideo.addView(cameraView)
        // 绑定生命周期
        lifecycle.addObserver(cameraView!!)

        // 加载Gif
        val imageLoader = ImageLoader.Builder(activityContext)
            .componentRegistry {
                // Coil's ImageDecoderDecoder needs API 28 (P) or newer, and older devices fall
                // back to GifDecoder; either one lets the GIF animate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder(activityContext))
                } else {
                    add(GifDecoder())
                }
            }
            .build()
        // This animated GIF marks an active talk session. onTalkTouch shows it and stopTalking
        // hides it.
        binding.coilGif.load(R.drawable.gifv_speck, imageLoader)
        // Playback starts in sound mode 1, the same mode stopTalking restores after talking.
        cameraView?.setMute(1) {

        }
    }

    override fun initData() {

    }

    /**
     * 切换面板显示状态
     */
    private fun onPanelToggleClick(view: View) {
        // Each tap flips the flag and animates over 300 ms to the new state.
        isPanelVisible = !isPanelVisible
        // 切换面板显示状态
        binding.showAnimator(isPanelVisible, 300L)
    }

    /**
     * 截图
     */
    private fun onSnapshotClick(view: View) {
        // From API 33 (TIRAMISU) the media read permissions are requested, and below that the
        // legacy storage pair. The trailing block is the action handed to requestPermissions.
        requestPermissions(arrayListOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }) {
            lifecycleScope.launch {
                // The snapshot result is re-dispatched to Dispatchers.Main before any view is
                // touched. A null path means saving failed and only a toast is shown.
                cameraView?.takeSnapshot(activityContext, devId) { path ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (path == null) {
                            AppUtils.showToast(activityContext, "保存失败")
                            return@launch
                        } else {
                            // This makes sure slideDownAnimation exists before showSnapshotPreview
                            // starts it.
                            prepareAnimations()
                            // 快照预览
                            showSnapshotPreview(path)
                        }
                    }
                }
            }
        }
    }

    /**
     * 录像
     */
    private fun onRecordClick(view: View) {
        // Asks for the same permission set as the snapshot.
        requestPermissions(arrayListOf<String>().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }) {
            lifecycleScope.launch {
                // recordLocalVideo takes two callbacks. The first, (isStart, isSuccess), switches
                // the controls and disables settings while recording; for example, a successful
                // start passes true to setControlsEnabled and disables titleMoreTv. The second,
                // (path, isRecord), drives the chronometer bar and the final preview.
                cameraView?.recordLocalVideo(activityContext, devId, { isStart, isSuccess ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (isSuccess) {
                            // 禁止点击
                            binding.setControlsEnabled(isStart)
                            titleMoreTv.isEnabled = !isStart
                        }else{
                            AppUtils.showToast(activityContext, "录制视频失败")
                        }
                    }
                }) { path, isRecord ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        prepareAnimations()
                        if (isRecord) {
                            binding.linChronometer.startAnimation(slideDownAnimation)
                            binding.linChronometer.showView()
                            // Setting the base to the current elapsedRealtime makes the
                            // chronometer count from zero for this recording.
                            binding.chronometer.base = SystemClock.elapsedRealtime()
                            binding.chronometer.start()
                        } else {
                            // On stop the clock freezes first. The bar then slides up, and only
                            // when the animation ends is it hidden, the controls reset and
                            // settings re-enabled.
                            binding.chronometer.stop()
                            binding.linChronometer.startAnimation(slideUpAnimation)
                            // 设置动画结束监听
                            slideUpAnimation?.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(p0: Animation?) {

                                }

                                override fun onAnimationEnd(p0: Animation?) {
                                    // 动画结束后，隐藏布局
                                    binding.linChronometer.hideView()
                                    // 禁止点击
                                    binding.setControlsEnabled(false)

                                    titleMoreTv.isEnabled = true // 启用
                                    // The video path goes to the preview, which loads the matching
                                    // .jpg as its thumbnail.
                                    showSnapshotPreview(path)
                                }

                                override fun onAnimationRepeat(p0: Animation?) {

                                }
                            })
                        }

                    }
                }
            }
        }
    }

    /**
     * 播放列表
     */
    private fun onPlaybackClick(view: View) {
        // The recorded days reported by the camera view go to PlaybackActivity as the "days"
        // string list, together with devId.
        cameraView?.queryRecordDays { days ->
            val intent = Intent(activityContext, PlaybackActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putStringArrayListExtra("days", days)
            startActivity(intent)
        }
    }

    /**
     * 消息列表
     */
    private fun onMessageClick(view: View) {
        navController.navTo(R.id.action_messageFragment,
            Bundle().apply { putString("devId", devId) }
        )
    }

    /**
     * 侦测
     */
    private fun onMotionDetectionClick(view: View) {
        // The loading dialog stays up until the callback fires and a further 500 ms have passed.
        // The icon is then read back from the stored value, not set from the requested one. For
        // example, stored false leads to a request for true, and the icon is selected only if the
        // stored value reads true after the delay.
        showLoadingDialog()
        lifecycleScope.launch {
            val isDetectionOn = getDpValue(devId, AppConfig.CODE_134) as? Boolean ?: false
            cameraView?.setMotionDetection(!isDetectionOn) {
                lifecycleScope.launch {
                    delay(500L)
                    dismissLoadingDialog()
                    binding.ivMotionDetection.isSelected =
                        getDpValue(devId, AppConfig.CODE_134) as? Boolean ?: false
                }
            }
        }
    }

    /**
     * 相册
     */
    private fun onAlbumClick(view: View) {
        // Same destination and arguments as onTakePicLayoutClick.
        navController.navTo(R.id.action_photoAlbumFragment, Bundle().apply { putString("devId", devId) }
        )
    }

    /**
     * 快照预览跳转相册
     */
    private fun onTakePicLayoutClick(view: View) {
        navController.navTo(R.id.action_photoAlbumFragment, Bundle().apply { putString("devId", devId) }
        )
    }

    /**
     * 说话
     */
    private fun onTalkTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Inside the granted block, talk starts only if the microphone is available and
                // the event still reads ACTION_DOWN. Starting talk shows the GIF, switches to
                // sound mode 0, updates the sound icon and calls startTalk.
                requestPermissions(mutableListOf(Manifest.permission.RECORD_AUDIO)) {
                    // 检查麦克风可用性
                    if (isMicrophoneAvailable() && event.action == MotionEvent.ACTION_DOWN) {
                        binding.coilGif.showView()
                        cameraView?.setMute(0) { drawableRes ->
                            binding.ivSound.setBackgroundResource(drawableRes)
                        }
                        cameraView?.startTalk()
                    }
                }

            }
            // A cancelled gesture ends talk the same way a lifted finger does.
            MotionEvent.ACTION_CANCEL -> {
                stopTalking()
            }
            MotionEvent.ACTION_UP -> {
                stopTalking()
            }

        }
        // Every event is consumed, whatever its action.
        return true
    }

    /**
     * 设置
     */
    private fun onSettingsClick(view: View) {
        navController.navTo(R.id.action_cameraSettingFragment, Bundle().apply { putString("devId", devId) }
        )
    }

    /**
     * 显示快照预览
     */
    private fun showSnapshotPreview(path: String) {
        // Replacing ".mp4" with ".jpg" turns a recording path such as "a.mp4" into the thumbnail
        // path "a.jpg"; snapshot paths without ".mp4" are unchanged. The 8f is the corner radius
        // passed to loadRoundedFile.
        binding.cilTakePic.loadRoundedFile(path.replace(".mp4",".jpg"), 8f)
        binding.tvpath.text = "保存成功，请点击查看"
        binding.lineTakePic.startAnimation(slideDownAnimation)
        binding.lineTakePic.showView()
        // The original path is scanned so the saved file is registered with the media store.
        MediaScannerConnection.scanFile(activityContext, listOf(path).toTypedArray(), null) { _, _ ->
            // 扫描完成后的回调（可选）
        }
        // 3秒后自动隐藏预览布局
        // An earlier preview's timer is dropped, so it cannot hide this one early.
        timerDisposable?.dispose()
        // observeOn(mainThread) makes hideSnapshotPreview run on the UI thread, since it touches
        // views.
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe {
                // 隐藏预览布局
                hideSnapshotPreview()
            }
    }

    /**
     * 隐藏快照预览
     */
    private fun hideSnapshotPreview() {
        // A view animation only moves what is drawn, so the bar is hidden in onAnimationEnd once
        // the slide finishes.
        binding.lineTakePic.startAnimation(slideUpAnimation)
        // 设置动画结束监听
        slideUpAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                // 动画结束后，隐藏布局
                binding.lineTakePic.hideView()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
    }

    /**
     * 停止对讲
     */
    private fun stopTalking() {
        // Runs on pause, finger up and cancel, even when no talk is in progress. It restores sound
        // mode 1, updates the sound icon, hides the GIF and calls stopTalk.
        cameraView?.setMute(1) { drawableRes ->
            binding.ivSound.setBackgroundResource(drawableRes)
        }
        binding.coilGif.hideView()
        cameraView?.stopTalk()
    }

    /**
     * 预创建动画
     */
    private fun prepareAnimations() {
        // Each animation is built once with a 1000 ms duration and then reused by every later
        // preview and recording.
        if (slideDownAnimation == null) {
            slideDownAnimation = createSlideDownAnimation().apply {
                repeatMode = TranslateAnimation.REVERSE
                duration = 1000
            }
        }
        if (slideUpAnimation == null) {
            slideUpAnimation = createSlideUpAnimation().apply {
                repeatMode = TranslateAnimation.REVERSE
                duration = 1000
            }
        }

    }
}
