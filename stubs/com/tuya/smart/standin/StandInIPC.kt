// Stand-in for the cloud IPC camera SDK's services and the real cameras behind them (not served, not rebuilt):
// cameras connect, preview, snap, record and play back from CloudStandIn's devices and SD-card recordings, and
// alarm messages come from its data. Answers arrive on the main thread; so do the stream's frames and the
// speaker's echo, sent to the registered AbsP2pCameraListener at a steady rate of the main looper's clock.
package com.tuya.smart.standin

import android.content.Context
import android.os.SystemClock
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMessage
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

object StandInIPC : ITuyaIPCCore, ITuyaIPCDoorbell, ITuyaIPCMessage, ITuyaIPCHomeProxy {
    // auto-testing tool
    override fun getDataInstance(): ITuyaHomeDataManager = StandInHomeManager

    @Suppress("UNCHECKED_CAST")
    override fun <T> createCameraP2P(devId: String?): ITuyaSmartCameraP2P<T>? = synchronized(CloudStandIn) {
        val device = CloudStandIn.device(devId)?.takeIf { it.ipc } ?: return null
        CloudStandIn.cameras.getOrPut(device.bean.devId) { StandInCamera(device.bean.devId) } as ITuyaSmartCameraP2P<T>
    }

    override fun isIPCDevice(devId: String?) = CloudStandIn.device(devId)?.ipc == true

    override fun isLowPowerDevice(devId: String?) = CloudStandIn.device(devId)?.lowPower == true

    /** The low-power camera wakes as soon as it is asked; connect then behaves as for any camera. */
    override fun wirelessWake(devId: String?) {}

    override fun createCameraMessage(): ITYCameraMessage = StandInCameraMessage()
}

class StandInCameraMessage : ITYCameraMessage {
    override fun queryAlarmDetectionClassify(devId: String?, callback: ITuyaResultCallback<List<CameraMessageClassifyBean>>?) {
        val known = CloudStandIn.device(devId) != null
        val list = CloudStandIn.classify()
        CloudStandIn.post {
            if (known) callback?.onSuccess(list) else callback?.onError("DEVICE_NOT_EXIST", "设备不存在")
        }
    }

    override fun getAlarmDetectionMessageList(devId: String?, startTime: Int, endTime: Int, msgCodes: Array<String>?,
                                              offset: Int, limit: Int,
                                              callback: ITuyaResultCallback<List<CameraMessageBean>>?) {
        val list = synchronized(CloudStandIn) {
            CloudStandIn.device(devId)?.messages
                ?.filter { it.time in startTime..endTime && (msgCodes.isNullOrEmpty() || it.msgCode in msgCodes) }
                ?.sortedByDescending { it.time }
                ?.drop(offset.coerceAtLeast(0))?.take(limit.coerceAtLeast(0))
                ?.map { m ->
                    CameraMessageBean().apply {
                        id = m.id; attachPics = m.attachPics; msgTitle = m.msgTitle; msgContent = m.msgContent
                        dateTime = m.dateTime; time = m.time; msgCode = m.msgCode
                    }
                }
        }
        CloudStandIn.post {
            if (list != null) callback?.onSuccess(list) else callback?.onError("DEVICE_NOT_EXIST", "设备不存在")
        }
    }

    override fun deleteMotionMessageList(ids: List<String>?, callback: ITuyaResultCallback<Boolean>?) {
        val removed = synchronized(CloudStandIn) {
            CloudStandIn.session?.homes.orEmpty().flatMap { it.devIds }.mapNotNull { CloudStandIn.device(it) }
                .count { d -> d.messages.removeAll { it.id in ids.orEmpty() } }
        }
        CloudStandIn.post {
            if (removed > 0) callback?.onSuccess(true) else callback?.onError("MESSAGE_NOT_EXIST", "消息不存在")
        }
    }

    /** Nothing is held between calls. */
    override fun destroy() {}
}

/** One camera; the SDK hands out one object per device. */
class StandInCamera(private val devId: String) : ITuyaSmartCameraP2P<Any> {
    companion object {
        const val ERR_CONNECT = -3
        const val ERR_NOT_CONNECTED = -1
        const val ERR_STATE = -2
        const val ERR_IO = -4
        /** One frame and one echo packet per 100 ms: 10 fps, and 100 ms of 8 kHz 16-bit mono PCM. */
        const val STREAM_MS = 100L
        const val ECHO_RATE = 8000
        const val FRAME_WIDTH = 64
        const val FRAME_HEIGHT = 36
    }

    private var sessionId = -1
    private var requestId = 0
    private var connected = false
    private var previewing = false
    private var playing = false
    private var talking = false
    private var clarity = 4
    private var mute = 1
    private var talkBytes = 0L
    private var recordFile: File? = null
    private var recordStart = 0L
    /** Bumped when playback stops, so a pending end of playback is dropped. */
    private var playToken = 0
    private var listener: AbsP2pCameraListener? = null
    private var view: Any? = null

    private fun ok(cb: OperationDelegateCallBack?, data: String = "") {
        val s = sessionId; val r = ++requestId
        CloudStandIn.post { cb?.onSuccess(s, r, data) }
    }

    private fun fail(cb: OperationDelegateCallBack?, code: Int) {
        val s = sessionId; val r = ++requestId
        CloudStandIn.post { cb?.onFailure(s, r, code) }
    }

    private fun device() = CloudStandIn.device(devId)

    /** Logout or removal of the device ends the session. */
    @Synchronized
    internal fun drop() {
        connected = false; previewing = false; talking = false; playing = false; pausedLeftMs = -1L; playToken++
    }

    @Synchronized
    override fun connect(devId: String?, callBack: OperationDelegateCallBack?) {
        if (devId != this.devId || device()?.bean?.isOnline != true) return fail(callBack, ERR_CONNECT)
        if (!connected) {
            connected = true
            sessionId = CloudStandIn.newSessionId()
        }
        ok(callBack)
    }

    @Synchronized
    override fun disconnect(callBack: OperationDelegateCallBack?) {
        drop()
        ok(callBack)
    }

    @Synchronized
    override fun isConnecting() = connected

    @Synchronized
    override fun registerP2PCameraListener(listener: AbsP2pCameraListener?) {
        this.listener = listener
    }

    @Synchronized
    override fun removeOnP2PCameraListener() {
        listener = null
    }

    @Synchronized
    override fun generateCameraView(view: Any?) {
        // The view is only kept and nothing is drawn into it; frames reach the app only through
        // the listener's onReceiveFrameYUVData, whereas the Tuya camera SDK renders the stream
        // into the view it is given.
        this.view = view
    }

    @Synchronized
    override fun destroyP2P() {
        drop()
        listener = null
        view = null
        synchronized(CloudStandIn) { CloudStandIn.cameras.remove(devId, this) }
    }

    override fun startPreview(callBack: OperationDelegateCallBack?) = startPreview(clarity, callBack)

    @Synchronized
    override fun startPreview(clarity: Int, callBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        this.clarity = clarity
        previewing = true
        ok(callBack)
        stream()
    }

    @Synchronized
    override fun stopPreview(callBack: OperationDelegateCallBack?) {
        previewing = false
        ok(callBack)
    }

    @Synchronized
    override fun setVideoClarity(clarity: Int, callBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        this.clarity = clarity
        ok(callBack, clarity.toString())
    }

    /** Muting is the phone's own playback, so it needs no connection. */
    @Synchronized
    override fun setMute(mute: Int, callBack: OperationDelegateCallBack?) {
        this.mute = mute
        ok(callBack, mute.toString())
    }

    @Synchronized
    override fun startAudioTalk(callBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        talking = true
        ok(callBack)
        stream()
    }

    @Synchronized
    override fun stopAudioTalk(callBack: OperationDelegateCallBack?) {
        talking = false
        ok(callBack)
    }

    /** Bytes sent to the camera's speaker; -1 when no talk is open. */
    @Synchronized
    override fun sendAudioTalkData(data: ByteArray?, length: Int): Int {
        // The audio is only counted into talkBytes and goes nowhere, unlike the Tuya camera SDK,
        // which sends it to the device's speaker.
        if (!talking || !connected) return -1
        talkBytes += length
        return length
    }

    @Synchronized
    override fun snapshot(dir: String?, name: String?, context: Context?, callBack: OperationDelegateCallBack?) {
        if (!connected || !(previewing || playing)) return fail(callBack, ERR_STATE)
        try {
            val file = File(dir, name!!)
            file.parentFile?.mkdirs()
            // The picture comes from CloudStandIn.writeJpeg with label() (the device's name, or
            // devId when the device is unknown, plus the current time), not from the current frame
            // of the stream as in the Tuya camera SDK.
            CloudStandIn.writeJpeg(file, label())
            ok(callBack, file.path)
        } catch (e: Exception) {
            fail(callBack, ERR_IO)
        }
    }

    @Synchronized
    override fun startRecordLocalMp4(dir: String?, name: String?, context: Context?, callBack: OperationDelegateCallBack?) {
        if (!connected || !(previewing || playing) || recordFile != null) return fail(callBack, ERR_STATE)
        try {
            val file = File(dir, name!!)
            file.parentFile?.mkdirs()
            file.writeBytes(ByteArray(0))
            recordFile = file
            recordStart = SystemClock.elapsedRealtime()
            ok(callBack, file.path)
        } catch (e: IOException) {
            fail(callBack, ERR_IO)
        }
    }

    /** The file holds one KB per started second recorded; a .jpg of the first frame lies beside it. */
    @Synchronized
    override fun stopRecordLocalMp4(callBack: OperationDelegateCallBack?) {
        val file = recordFile ?: return fail(callBack, ERR_STATE)
        recordFile = null
        val millis = SystemClock.elapsedRealtime() - recordStart
        try {
            val header = "stand-in recording of $devId, $millis ms\n".toByteArray()
            // The file is a text header plus zero bytes, not an MP4 video. The size rounds up to
            // whole seconds, so 2500 ms gives (2500 + 999) / 1000 = 3, which is 3072 zero bytes
            // after the header.
            file.writeBytes(header + ByteArray(((millis + 999) / 1000).toInt() * 1024))
            CloudStandIn.writeJpeg(File(file.parentFile, file.name.substringBeforeLast('.') + ".jpg"), label())
            ok(callBack, file.path)
        } catch (e: Exception) {
            fail(callBack, ERR_IO)
        }
    }

    @Synchronized
    override fun queryRecordDaysByMonth(year: Int, month: Int, callBack: OperationDelegateCallBack?) {
        val device = device()
        if (!connected || device == null) return fail(callBack, ERR_NOT_CONNECTED)
        val prefix = "%04d-%02d-".format(year, month)
        val days = device.recordings.keys.filter { it.startsWith(prefix) }.map { it.removePrefix(prefix) }.sorted()
        ok(callBack, JSONObject().put("DataDays", JSONArray(days)).toString())
    }

    @Synchronized
    override fun queryRecordTimeSliceByDay(year: Int, month: Int, day: Int, callBack: OperationDelegateCallBack?) {
        val device = device()
        if (!connected || device == null) return fail(callBack, ERR_NOT_CONNECTED)
        val items = JSONArray()
        slices(year, month, day).forEach {
            items.put(JSONObject().put("startTime", it[0]).put("endTime", it[1]).put("playTime", it[0]))
        }
        ok(callBack, JSONObject().put("count", items.length()).put("items", items).toString())
    }

    /** Slices of a day in epoch seconds. */
    private fun slices(year: Int, month: Int, day: Int): List<IntArray> =
        device()?.recordings?.get("%04d-%02d-%02d".format(year, month, day)).orEmpty()
            .map { intArrayOf(CloudStandIn.epoch(year, month, day, it[0]), CloudStandIn.epoch(year, month, day, it[1])) }

    /** Plays from playTime inside a recorded slice; the finish callback comes when the slice's end is reached. */
    @Synchronized
    override fun startPlayBack(startTime: Int, endTime: Int, playTime: Int, callBack: OperationDelegateCallBack?,
                               finishCallBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        val day = java.util.Calendar.getInstance().apply { timeInMillis = playTime * 1000L }
        val slice = slices(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
            day.get(java.util.Calendar.DAY_OF_MONTH)).firstOrNull { playTime >= it[0] && playTime < it[1] }
        if (slice == null || playTime < startTime || playTime > endTime) return fail(callBack, ERR_STATE)
        previewing = false
        playing = true
        pausedLeftMs = -1L
        playSlice = intArrayOf(slice[0], minOf(endTime, slice[1]))
        ok(callBack)
        finishAfter((playSlice[1] - playTime) * 1000L, finishCallBack)
        stream()
    }

    /** The slice being played back, its end cut at the asked endTime (epoch seconds). */
    private var playSlice = IntArray(2)
    /** Bumped when the stream restarts, so only one clock runs. */
    private var streamToken = 0

    /** (Re)starts the stream's clock; it stops by itself once there is nothing left to send. */
    private fun stream() {
        val token = ++streamToken
        CloudStandIn.post(STREAM_MS) { tick(token) }
    }

    /**
     * One beat of the stream: a plain grey YUV 4:2:0 frame while previewing or playing back (during playback
     * its timestamp is the play position in seconds), and a packet of speaker echo while a talk is open.
     */
    private fun tick(token: Int) {
        val now = SystemClock.elapsedRealtime()
        val (l, frame, echo) = synchronized(this) {
            if (token != streamToken) return
            val frame = connected && (previewing || (playing && pausedLeftMs < 0))
            val echo = connected && talking
            if (!frame && !echo) return
            CloudStandIn.post(STREAM_MS) { tick(token) }
            Triple(listener ?: return, frame, echo)
        }
        if (frame) {
            val position = if (playing) playSlice[1] - (playEndAt - now + 999) / 1000 else System.currentTimeMillis() / 1000
            val progress = if (playing) position - playSlice[0] else 0L
            val chroma = FRAME_WIDTH * FRAME_HEIGHT / 4
            // Every frame is a uniform grey 64×36 picture, with each Y, U and V byte set to 0x80.
            // U and V are each 64 * 36 / 4 = 576 bytes. The frame rate given is 1000 / 100 = 10.
            l.onReceiveFrameYUVData(sessionId, ByteBuffer.wrap(ByteArray(FRAME_WIDTH * FRAME_HEIGHT) { 0x80.toByte() }),
                ByteBuffer.wrap(ByteArray(chroma) { 0x80.toByte() }), ByteBuffer.wrap(ByteArray(chroma) { 0x80.toByte() }),
                FRAME_WIDTH, FRAME_HEIGHT, (1000 / STREAM_MS).toInt(), 1, position, progress,
                if (playing) (playSlice[1] - playSlice[0]).toLong() else 0L, this)
        }
        // The echo is silence, ECHO_RATE * 2 * STREAM_MS / 1000 = 8000 * 2 * 100 / 1000 = 1600
        // zero bytes per beat, and not what the camera's microphone hears.
        if (echo) l.onReceiveSpeakerEchoData(ByteBuffer.wrap(ByteArray((ECHO_RATE * 2 * STREAM_MS / 1000).toInt())), ECHO_RATE)
    }

    /** The end of playback after delayMs, unless playback stops or pauses first. */
    private fun finishAfter(delayMs: Long, finishCallBack: OperationDelegateCallBack?) {
        val token = ++playToken
        playFinish = finishCallBack
        playEndAt = SystemClock.elapsedRealtime() + delayMs
        CloudStandIn.post(delayMs) {
            val ids = synchronized(this) {
                if (token != playToken) return@post
                playing = false
                playToken++
                sessionId to ++requestId
            }
            finishCallBack?.onSuccess(ids.first, ids.second, "")
        }
    }

    // auto-testing tool
    /** Time of playback left while paused; -1 when not paused. */
    private var pausedLeftMs = -1L
    private var playEndAt = 0L
    private var playFinish: OperationDelegateCallBack? = null

    @Synchronized
    override fun getVideoClarity(callBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        ok(callBack, clarity.toString())
    }

    override fun setMute(mode: ICameraP2P.PLAYMODE?, mute: Int, callBack: OperationDelegateCallBack?) = setMute(mute, callBack)

    override fun snapshot(dir: String?, context: Context?, mode: ICameraP2P.PLAYMODE?, callBack: OperationDelegateCallBack?) =
        snapshot(dir, "${System.currentTimeMillis()}.jpg", context, callBack)

    override fun startRecordLocalMp4(dir: String?, context: Context?, callBack: OperationDelegateCallBack?) =
        startRecordLocalMp4(dir, "${System.currentTimeMillis()}.mp4", context, callBack)

    @Synchronized
    override fun pausePlayBack(callBack: OperationDelegateCallBack?) {
        if (!connected || !playing || pausedLeftMs >= 0) return fail(callBack, ERR_STATE)
        pausedLeftMs = (playEndAt - SystemClock.elapsedRealtime()).coerceAtLeast(0)
        playToken++
        ok(callBack)
    }

    @Synchronized
    override fun resumePlayBack(callBack: OperationDelegateCallBack?) {
        if (!connected || !playing || pausedLeftMs < 0) return fail(callBack, ERR_STATE)
        val left = pausedLeftMs
        pausedLeftMs = -1L
        ok(callBack)
        finishAfter(left, playFinish)
        stream()
    }

    @Synchronized
    override fun stopPlayBack(callBack: OperationDelegateCallBack?) {
        if (!connected) return fail(callBack, ERR_NOT_CONNECTED)
        playing = false
        pausedLeftMs = -1L
        playToken++
        ok(callBack)
    }

    private fun label() = "${device()?.bean?.name ?: devId} " +
        CloudStandIn.dateFormat().format(java.util.Date(System.currentTimeMillis()))
}
