/*
 * Plays back a camera's recorded video for one day and keeps a timeline and a list of record
 * pieces in step with it. The day comes from the date dialog or, at start, from the last passed-in
 * day of the current month; loadRecordsByDay asks the P2P camera for that day's slices, fills both
 * the timeline and the list, and starts the first slice. Dragging the timeline or tapping a row
 * calls playRecord for that span, and decoded frames move the timeline cursor. A shared playing
 * flag, set by the playback callbacks, tells pause and empty days whether to stop playback;
 * onResume connects and registers the frame listener, and onPause undoes both.
 */
package com.sytadex.camera.ui.fragment.playback

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.sytadex.camera.adapter.CameraPlaybackAdapter
import com.sytadex.camera.base.BaseActivity
import com.sytadex.camera.bean.TimePieceResponse
import com.sytadex.camera.databinding.ActivityPlaybackBinding
import com.sytadex.camera.view.ViewDialogs
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.camera.timeline.OnBarMoveListener
import com.tuya.smart.android.camera.timeline.TimeBean
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback
import com.tuya.smart.ipc.camera.autotesting.excute.bean.RecordInfoBean
import com.talneto.android.toastutils.AppUtils
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 回放页面
 * 1.P2P帧数据接收，更新时间轴当前时间
 * 2.时间轴拖拽结束 → startPlayBack新时段
 */
class PlaybackActivity : BaseActivity<ActivityPlaybackBinding>() {

    /**
     * Day entries from the intent, read as day-of-month numbers; the last one is the default day,
     * and the calendar dialog receives the whole list.
     */
    private var days: ArrayList<String>? = null
    /**
     * Stays null if the SDK gives no camera instance; the callback at 73 and onResume dereference
     * it with !!.
     */
    private var cameraP2P: ITuyaSmartCameraP2P<Any>? = null
    /**
     * True between a successful startPlayBack and its finish or failure callback; checked before
     * calling stopPlayBack.
     */
    private var playing = false
    private var devId: String = ""
    private val dialogHelper: ViewDialogs by lazy { ViewDialogs(getActivityContext()) }
    private val playbackAdapter: CameraPlaybackAdapter by lazy { CameraPlaybackAdapter(getActivityContext()) }
    /**
     * Mirrors the mute button: it starts at 1 with the button selected, and the button is selected
     * exactly when this is 1.
     */
    private var muteMode: Int = 1

    override fun initView() {
        setupTitleBar()
        titleView.text = "回放"
        setBackVisibility(View.VISIBLE)
        rightView.text = "日期选择"
        rightView.setOnClickListener {
            this@PlaybackActivity.dialogHelper.showCalendarDialog(days) { date ->
                binding.tvDate.text = date
                // The picked date is a dash-separated year, month and day string, so its three
                // parts become the query's integers.
                loadRecordsByDay(date.split("-")[0].toInt(), date.split("-")[1].toInt(), date.split("-")[2].toInt())
            }
        }
    }

    override fun initData() {
        devId = intent.getStringExtra("devId") ?: ""
        days = intent.getStringArrayListExtra("days")
        if (days.isNullOrEmpty()) {
            AppUtils.showToast(getActivityContext(),"暂无回放记录")
        } else {
            // The default date shown always uses the current year and month, whatever month the
            // day list came from.
            val currentYear = getCurrentYearMonth().split("-")[0]
            val currentMonth = getCurrentYearMonth().split("-")[1]
            binding.tvDate.text = "$currentYear-$currentMonth-${days!!.last()}"
        }

        cameraP2P = TuyaIPCSdk.getCameraInstance()?.createCameraP2P(devId)

        // The callback is registered before createVideoView so that, once the view exists, the P2P
        // object renders into it.
        binding.cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                cameraP2P!!.generateCameraView(binding.cameraVideoView.createdView())
            }
        })
        binding.cameraVideoView.createVideoView(devId)
        binding.cameraMute.isSelected = true

        binding.queryList.layoutManager = LinearLayoutManager(getActivityContext())
        binding.queryList.adapter = playbackAdapter

        // Waits one second on the main-thread scope, then loads the last listed day of the current
        // month; without days nothing is queried.
        lifecycleScope.launch {
            delay(1000)
            if (days.isNullOrEmpty())
                return@launch
            loadRecordsByDay(
                getCurrentYearMonth().split("-")[0].toInt(),
                getCurrentYearMonth().split("-")[1].toInt(),
                days!!.last().toInt()
            )
        }
    }

    override fun initListener() {
        binding.timeline.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {
            }

            // Only a finished drag starts playback; the span is narrowed to Int unchanged, and -1
            // in any value skips the request.
            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                binding.timeline.setCanQueryData()
                binding.timeline.setQueryNewVideoData(false)
                lifecycleScope.launch(Dispatchers.IO){
                    if (startTime != -1L && endTime != -1L && currentTime != -1L) {
                        playRecord(startTime.toInt(), endTime.toInt(), currentTime.toInt())
                    }
                }
            }

            override fun onBarActionDown() {
            }

        })
        binding.timeline.setOnSelectedTimeListener { start, end ->
            onTimelineSelected(start, end)
        }
        binding.cameraMute.setOnClickListener { toggleMute() }
        // Keeps exactly one row selected, then plays that piece from its own start time.
        playbackAdapter.setOnItemClickListener { _, position ->
            playbackAdapter.data.forEachIndexed { index, timePieceResponse -> timePieceResponse.isSelector=index == position }
            playbackAdapter.notifyDataSetChanged()
            val record = playbackAdapter.data[position]
            playRecord(record.startTime, record.endTime, record.startTime)
        }
    }

    override fun initEvent() {}

    // region 时间轴

    private fun onTimelineSelected(startTime: Long, endTime: Long) {}

    /**
     * The format's dash separator lets callers split off the year as part 0 and the month as part
     * 1.
     */
    private fun getCurrentYearMonth(): String =
        SimpleDateFormat("yyyy-MM").format(Date(System.currentTimeMillis()))

    //endregion

    //region 录像记录

    private fun loadRecordsByDay(year: Int, month: Int, day: Int) {
        // The result string is JSON parsed into RecordInfoBean, whose items are the day's recorded
        // slices.
        cameraP2P?.queryRecordTimeSliceByDay(year, month, day,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, result: String) {
                    val recordBean = JSON.parseObject(result, RecordInfoBean::class.java)
                    // An empty day stops running playback, clears the list and resets the
                    // timeline, so nothing from the previous day stays on screen.
                    if (recordBean.items.isNullOrEmpty()) {
                        runOnUiThread {
                            if (playing) { cameraP2P?.stopPlayBack(null); }
                            playbackAdapter.setData(null)
                            binding.timeline.setCurrentTimeConfig(0)
                            binding.timeline.setRecordDataExistTimeClipsList(emptyList())
                        }
                        return
                    } else {
                        // Two parallel lists are built from the same items, one for the timeline
                        // clips and one for the adapter rows, with no row selected.
                        val timeBeans = ArrayList<TimeBean>()
                        val timePieceList = ArrayList<TimePieceResponse>()
                        recordBean.items.forEach {
                            val timeBean = TimeBean()
                            timeBean.startTime = it.startTime
                            timeBean.endTime = it.endTime
                            timeBeans.add(timeBean)
                            timePieceList.add(TimePieceResponse().apply {
                                this.isSelector = false
                                this.startTime = it.startTime
                                this.endTime = it.endTime
                            })
                        }
                        runOnUiThread {
                            playbackAdapter.setData(timePieceList)
                            // Record times are seconds and the timeline takes milliseconds, so a
                            // first item ending at 3600 sets the cursor to 3,600,000.
                            binding.timeline.setCurrentTimeConfig(recordBean.items[0].endTime * 1000L)
                            binding.timeline.setRecordDataExistTimeClipsList(timeBeans)
                        }
                        // Starts the first slice from its beginning without waiting for the UI
                        // update; on this path a failed start leaves playing unchanged.
                        cameraP2P?.startPlayBack(
                            recordBean.items[0].startTime,
                            recordBean.items[0].endTime,
                            recordBean.items[0].startTime,
                            object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String
                                ) {
                                    playing = true
                                }

                                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {

                                }
                            },
                            object : OperationDelegateCallBack {
                                // This second callback reports that playback of the span has
                                // finished, so playing is cleared.
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String
                                ) {
                                    playing = false
                                }

                                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                }
                            })
                    }
                }

                // This callback may run off the main thread, so the list is cleared on the UI thread
                // like the success path.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    runOnUiThread { playbackAdapter.setData(null) }
                }
            }
        )
    }

    // endregion

    // region 播放控制

    private fun playRecord(startTime: Int, endTime: Int, playTime: Int) {
        // The first callback reports the start request, the second the end of playback; either
        // failure clears playing.
        cameraP2P?.startPlayBack(startTime, endTime, playTime, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                playing = true
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                playing = false
            }
        }, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                playing = false
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                playing = false
            }
        })
    }

    private fun toggleMute() {
        // Requests the opposite of muteMode; the stored value and button come from the SDK's
        // reply, not from the request.
        cameraP2P?.setMute(
            if (muteMode == 1) 0 else 1,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    // The reply data must be a numeric string; 0 unselects the button and 1
                    // selects it.
                    muteMode = data.toInt()
                    runOnUiThread { binding.cameraMute.isSelected = muteMode == 1 }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    runOnUiThread { AppUtils.showToast(getActivityContext(),"操作失败") }
                }
            }
        )
    }

    //endregion

    // region 生命周期

    override fun onPause() {
        // Playback stops and the frame listener is removed on every pause, while the P2P
        // connection is closed only when the activity is finishing.
        super.onPause()
        binding.cameraVideoView.onPause()
        if (playing) { cameraP2P?.stopPlayBack(null); }
        cameraP2P?.removeOnP2PCameraListener()
        if (isFinishing) {
            cameraP2P?.disconnect(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
        }
    }

    override fun onResume() {
        super.onResume()
        binding.cameraVideoView.onResume()
        // Re-registering here pairs with the removal in onPause, so frame updates resume after
        // each return to the screen.
        cameraP2P?.registerP2PCameraListener(p2pListener)
        cameraP2P?.generateCameraView(binding.cameraVideoView.createdView())
        // Connects only when no connection attempt is already in progress.
        if (!cameraP2P!!.isConnecting) {
            cameraP2P!!.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
        }
    }

    // endregion

    // region 实时帧数据

    private val p2pListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int, y: ByteBuffer, u: ByteBuffer, v: ByteBuffer,
            width: Int, height: Int, frameRate: Int, keyFrame: Int, timestamp: Long, progress: Long, duration: Long, camera: Any
        ) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, frameRate, keyFrame, timestamp, progress, duration, camera)
            // Frame timestamps are scaled by 1000 like the record times, so a frame at 1000 puts
            // the cursor at 1,000,000.
            binding.timeline.setCurrentTimeInMillisecond(timestamp * 1000)
        }
    }

    // endregion

}
