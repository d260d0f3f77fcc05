/*
 * Shows the live video of one camera device and drives it from lifecycle events and user actions.
 * Construction creates the P2P camera and the device handle and binds rendering to the view.
 * Resume registers the echo-audio listener and rebinds the view, then either previews an
 * already-connecting camera or wakes a low-power device, connects and previews. Pause stops talk
 * and preview, drops the listener and disconnects, and destroy releases the P2P object. The flags
 * for preview, recording, talk, sound and clarity decide which way each toggle method goes next,
 * and most of them change only in SDK callbacks.
 */
package com.sytadex.camera.view

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.sytadex.camera.R
import com.sytadex.camera.utils.AppLogger
import com.sytadex.camera.utils.StoragePaths
import com.sytadex.camera.utils.sendDpCommand
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback
import com.tuya.smart.camera.middleware.widget.TuyaCameraView
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice

import com.talneto.android.toastutils.AppUtils
import app.motion.MotionEvent2

import com.alibaba.fastjson.JSON
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays

import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor needs a device id, so the view cannot be built from XML, and the lint check for
 * a standard view constructor is turned off.
 */
@SuppressLint("ViewConstructor")
class LwCameraView(context: Context?, devId: String) : TuyaCameraView(context), LifecycleObserver {
    /**
     * Set true by a successful startPreview. It is cleared on pause or when a live preview fails,
     * and pause stops preview only while it is true.
     */
    private var previewing = false
    /**
     * Chooses between starting and stopping in recordLocalVideo, and only the record success
     * callbacks flip it.
     */
    private var recording = false
    /**
     * Set by the talk callbacks. Pause stops audio talk only while it is true.
     */
    private var audioTalking = false

    //声音 0:开 1:关
    private var soundState = 1

    //清晰度 高清:4、标清:2
    private var clarity = 4
    /**
     * Holds the constructor's context, which is passed to the SDK's record and snapshot calls
     * instead of the mContext parameters.
     */
    private var context: Context? = null
    /**
     * Stays null when the SDK gives no camera instance. Every method that uses p2pCamera!!
     * requires it to be non-null.
     */
    private var p2pCamera: ITuyaSmartCameraP2P<Any>? = null
    private var devId: String? = null
    /**
     * Created only when p2pCamera was created, so every device command is skipped when it is null.
     */
    private var device: ITuyaDevice? = null


    /**
     * The pattern yyyy-MM gives text like "YYYY-MM". Splitting on '-' gives the year and the
     * month, and toInt turns a month such as "05" into 5.
     */
    private fun getThisMonthDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        return simpleDateFormat.format(Date(System.currentTimeMillis()))
    }


    /**
     * ON_DESTROY follows ON_PAUSE, so the session has already been told to disconnect. This
     * removes the listener again and releases the P2P object.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cameraOnDestroy() {
        p2pCamera?.removeOnP2PCameraListener()
        p2pCamera?.destroyP2P()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun cameraOnPause() {
        // Pauses the view itself before the camera session is stopped.
        onPause()
        if (audioTalking) {
            // No callback is given, so audioTalking keeps its value here.
            p2pCamera?.stopAudioTalk(null)
        }
        if (previewing) {
            p2pCamera?.stopPreview(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
            })
            // Cleared at once rather than in the callback, so the next resume sees no preview
            // running even if the stop has not finished.
            previewing = false
        }
        // Removed here and registered again on resume, so echo audio is forwarded only while the
        // view is resumed.
        p2pCamera?.removeOnP2PCameraListener()
        p2pCamera?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun cameraOnResume() {
        onResume()
        if (p2pCamera != null) {
            // Registered on every resume because pause removes it.
            p2pCamera!!.registerP2PCameraListener(p2pListener)
            // Rebinds rendering to the view from createdView(), as the onCreated callback in init
            // does on first creation.
            p2pCamera!!.generateCameraView(createdView())
            // Already connecting: preview starts without a clarity argument, and only success is
            // recorded.
            if (p2pCamera!!.isConnecting) {
                p2pCamera!!.startPreview(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        previewing = true
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
                })

            }
            // Not connecting: a low-power device is woken first, then connect runs. Preview starts
            // only after connect succeeds, through startLivePreview at the stored clarity.
            if (!p2pCamera!!.isConnecting) {
                // The == true test treats a missing camera instance as not low-power, so no wake
                // is sent.
                if (TuyaIPCSdk.getCameraInstance()?.isLowPowerDevice(devId) == true) {
                    TuyaIPCSdk.getDoorbell()?.wirelessWake(devId)
                }
                p2pCamera?.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        startLivePreview()
                    }

                    // A failed connect leaves previewing false and is not reported to any caller.
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}

                })
            }
        }

    }

    /**
     * Asks the device which days of the current month have recordings and gives invokeAction that
     * list, or null on failure.
     */
    fun queryRecordDays(invokeAction: (list: ArrayList<String>?) -> Unit) {
        p2pCamera?.queryRecordDaysByMonth(
            getThisMonthDate().split("-")[0].toInt(),
            getThisMonthDate().split("-")[1].toInt(),
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // The payload is parsed as MonthDays JSON, and the cast needs its dataDays to
                    // be an ArrayList of strings.
                    val monthDays = JSON.parseObject(data, MonthDays::class.java)
                    val dataDays = monthDays.dataDays
                    invokeAction(dataDays as ArrayList<String>)
                }

                // Logs the session, request and error codes, then calls invokeAction(null), so
                // callers must handle null.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    AppLogger.logLong(
                        "======sessionId=" + sessionId + "  requestId==" + requestId + "  errorCode===" + errCode + " "
                    )
                    invokeAction(null)
                }
            })
    }


    /**
     * 设置声音
     */
    fun setSound(backgroundResource: (Int) -> Unit) {
        // Toggles the sound. A soundState of 1 (off) requests 0, and any other value requests 1.
        // soundState changes only when the device confirms in setMute.
        setMute(if (soundState == 1) 0 else 1, backgroundResource)
    }

    /**
     * 设置清晰度
     */
    fun setVideoClarity(videoHDSD: (hd: String) -> Unit) {
        // Toggles clarity: 4 requests 2, and any other value requests 4. The reply string becomes
        // the new clarity, so a reply of "2" passes "SD" to videoHDSD.
        p2pCamera!!.setVideoClarity(
            if (clarity == 4) 2 else 4,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    clarity = Integer.valueOf(data)
                    videoHDSD(if (clarity == 4) "HD" else "SD")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    // On failure clarity is left unchanged, so the next call asks for the same
                    // value again.
                    AppUtils.showToast(mContext, "设置失败")
                }
            })

    }


    /**
     * Called only after a successful connect. It passes the stored clarity, so a clarity chosen
     * earlier is kept across a reconnect.
     */
    private fun startLivePreview() {
        p2pCamera?.startPreview(clarity, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                previewing = true
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                previewing = false
            }
        })
    }

    /**
     * 发送设备指令
     */
    fun sendCommand(event: MotionEvent2) {
        // Sends any MotionEvent2 to the device. The result callback is empty, so failures are not
        // reported.
        device?.sendDpCommand(event) { }
    }

    /**
     * 移动检测
     */
    suspend fun setMotionDetection(isOpen: Boolean, invokeAction: (change: Boolean?) -> Unit) {
        // The device's reply is passed on to invokeAction unchanged.
        withContext(Dispatchers.IO) {
            // withContext only moves the sending onto the IO dispatcher. The log line prints the
            // thread the result callback runs on. With no device, invokeAction is never called.
            device?.sendDpCommand(if (isOpen) MotionEvent2.MotionDetection else MotionEvent2.UnMotionDetection) { success ->
                AppLogger.logLong("======当前线程=${Thread.currentThread().name}" + "  移动侦测: ${if (isOpen) "开启" else "关闭"}成功")
                invokeAction(success)
            }
        }
    }

    /**
     * 开启本地录像
     */
    suspend fun recordLocalVideo(
        mContext: Context, devId: String,
        recordStatue: (record: Boolean, success: Boolean) -> Unit,
        saveData: (relativePath: String, state: Boolean) -> Unit
    ) {
        // Each call toggles recording: it starts when recording is false and stops otherwise.
        withContext(Dispatchers.IO) {
            if (!recording) {
                //开始录像
                val nvrSDKPrivatePath: String =
                    StoragePaths(mContext).getDirectory(8) + "/anxinbao/" + devId + "/"
                // The file name is the current millisecond count followed by .mp4.
                val videoName = System.currentTimeMillis().toString() + ".mp4"
                // On Android Q and later, a MediaStore row with this name is inserted under
                // Downloads. On older versions the private directory is created instead. In both
                // cases the SDK is given nvrSDKPrivatePath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues()
                    val external = MediaStore.Files.getContentUri(
                        "external"
                    )
                    val relativePath: String = Environment.DIRECTORY_DOWNLOADS + "/anxinbao"
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
                    values.put(MediaStore.Video.Media.TITLE, videoName)
                    // Insert errors are caught and ignored, so the recording call still runs.
                    try {
                        getContext().contentResolver.insert(external, values)
                    } catch (e: Exception) {
                    }
                } else {
                    val file: File = File(nvrSDKPrivatePath)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
                p2pCamera!!.startRecordLocalMp4(
                    nvrSDKPrivatePath,
                    videoName,
                    context,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            recording = true
                            // The first argument of recordStatue says whether this was a start
                            // (true) or a stop (false), and the second says whether it succeeded.
                            // Only success also passes the SDK's data string to saveData.
                            recordStatue(true, true)
                            saveData(data, true)
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            recordStatue(true, false)
                        }
                    })
            } else {
                //结束录像
                p2pCamera!!.stopRecordLocalMp4(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        recording = false
                        recordStatue(false, true)
                        // data!! requires the SDK to return a non-null string when a stop
                        // succeeds.
                        saveData(data!!, false)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        recordStatue(false, false)
                    }
                })
            }
        }
    }

    /**
     * 删除设备
     */
    fun removeDevice(removeSuccess: () -> Unit) {
        // On success it shows a toast and calls removeSuccess. On error it only shows a toast, so
        // removeSuccess does not run.
        device?.removeDevice(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                AppUtils.showToast(mContext, "操作失败")
            }

            override fun onSuccess() {
                AppUtils.showToast(mContext, "移除设备成功")
                removeSuccess()
            }
        })
    }


    /**
     * 设置静音 切换开启关闭
     * 0 开启
     * 1 关闭
     */
    fun setMute(mute: Int, backgroundResource: (Int) -> Unit) {
        p2pCamera!!.setMute(mute, object : OperationDelegateCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                // soundState takes the value the device returns, not the one requested. For
                // example, a reply of "0" sets soundState to 0 and passes icon_sound.
                soundState = data?.toInt()!!
                backgroundResource(
                    if (soundState == 1) R.mipmap.icon_mute else R.mipmap.icon_sound
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                // On failure soundState and the icon are left unchanged.
                AppUtils.showToast(mContext, "设置失败")
            }
        })
    }


    /**
     * 开启视频对讲
     */
    fun startTalk() {
        p2pCamera!!.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                audioTalking = true
                // Turning talk on also unmutes with setMute(0). soundState is updated, but the
                // empty lambda passes no icon change to the UI.
                setMute(0) {}
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                audioTalking = false
            }
        })
    }

    /**
     * 关闭视频对讲
     */
    fun stopTalk() {
        // Stop talking
        p2pCamera!!.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // Both outcomes clear audioTalking, so a failed stop still counts as stopped.
                audioTalking = false

            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                audioTalking = false
            }
        })
    }

    /**
     * 接收来之设备的回调音频
     */
    private val p2pListener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveSpeakerEchoData(pcm: ByteBuffer, sampleRate: Int) {
            // The array is sized by capacity(), and the bulk get copies that many bytes starting
            // at the buffer's position.
            val pcmBytes = ByteArray(pcm.capacity())
            pcm[pcmBytes, 0, pcmBytes.size]
            // The echoed PCM is sent straight back as talk data, with its full length.
            p2pCamera?.sendAudioTalkData(pcmBytes, pcmBytes.size)

        }
    }

    /**
     * 截图
     */
    suspend fun takeSnapshot(mContext: Context, devId: String, action: (path: String?) -> Unit) {
        // Uses the same storage steps as recordLocalVideo, with a .jpg name made from the current
        // millisecond count.
        withContext(Dispatchers.IO) {
            val nvrSDKPrivatePath: String =
                StoragePaths(mContext).getDirectory(8) + "/anxinbao/" + devId + "/"
            val picName: String = System.currentTimeMillis().toString() + ".jpg"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                val external = MediaStore.Files.getContentUri(
                    "external"
                )
                val relativePath: String = Environment.DIRECTORY_DOWNLOADS + "/anxinbao"
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                values.put(MediaStore.Images.Media.DISPLAY_NAME, picName)
                values.put(MediaStore.Images.Media.TITLE, picName)
                try {
                    getContext().contentResolver.insert(external, values)
                } catch (e: Exception) {
                }
            } else {
                val file: File = File(nvrSDKPrivatePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }

            p2pCamera!!.snapshot(nvrSDKPrivatePath, picName, context, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    // action gets the SDK's data string on success and null on failure.
                    action(data)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    action(null)
                }
            })
        }
    }

    init {
        this.context = context

        // With no camera instance, p2pCamera stays null, a not-supported toast is shown and no
        // device handle is made.
        val cameraInstance: ITuyaIPCCore? = TuyaIPCSdk.getCameraInstance()
        if (cameraInstance != null) {
            p2pCamera = cameraInstance.createCameraP2P(devId)

        }
        this.devId = devId
        // Registered before createVideoView(devId), so onCreated can pass the new render view to
        // the P2P camera.
        setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                p2pCamera?.generateCameraView(view)
            }
        })
        createVideoView(devId)
        if (p2pCamera == null) {
            AppUtils.showToast(mContext, "该设备不支持")
        } else {
            device = TuyaHomeSdk.newDeviceInstance(devId)
        }
        //触屏方向监听
        setOnRenderDirectionCallback(object : OnRenderDirectionCallback {
            //触屏放开
            override fun onCancel() {
                // Each direction callback sends its matching MotionEvent2 while the touch is held,
                // and releasing sends onCancel. All results are ignored.
                device?.sendDpCommand(MotionEvent2.onCancel) { }

            }

            //触屏向下按住开始
            override fun onDown() {
                device?.sendDpCommand(MotionEvent2.onDown) { }
            }

            //触屏向左按住开始
            override fun onLeft() {
                device?.sendDpCommand(MotionEvent2.onLeft) { }
            }

            //触屏向右按住开始
            override fun onRight() {
                device?.sendDpCommand(MotionEvent2.onRight) { }
            }

            //触屏向上按住开始
            override fun onUp() {
                device?.sendDpCommand(MotionEvent2.onUp) { }
            }
        })
    }
}
