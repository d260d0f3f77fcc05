/*
 * Wraps one camera's peer-to-peer session behind the debug tool service interface, so a debug tool
 * can drive connecting, preview, talk, recording, snapshots, clarity and playback for a single
 * device id. The constructor resolves a camera P2P object for that device once. Every operation
 * method then checks that object for null and forwards to the matching call on it, wrapping the
 * caller's OperationDebugAPICallBack in an OperationDelegateCallBack that relays sessionId,
 * requestId and either the data string or the error code unchanged. When no P2P object could be
 * created, each operation returns at once and no callback fires. destroyP2P removes the frame
 * listener that generateView registers and then tears the session down, so it belongs at the end
 * of use.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.ipc.debugtool.api.IPCP2PDebugToolService;
import com.tuya.smart.ipc.debugtool.api.OperationDebugAPICallBack;

/**
 * One instance serves one device for its whole life. destroyP2P does not clear the stored P2P
 * reference, so calls made after it still reach the same object.
 */
public class IPCP2PDebugToolServiceImpl extends IPCP2PDebugToolService {
    /**
     * Assigned only in the constructor, and left null when the SDK returns no camera instance.
     * Every method guards on it, so a null value turns each operation into a silent no-op that
     * never calls back.
     */
    private ITuyaSmartCameraP2P smartCameraP2P;
    /**
     * The id passed to the constructor. It is used for the device bean lookup and to create the
     * P2P object, and it is passed again to connect in p2pConnect.
     */
    private String devId;
    private String mClientTraceId;

    /**
     * The device bean is looked up through the home proxy before the camera instance is asked for
     * a P2P object for the same id. If getCameraInstance returns null, construction still
     * succeeds, but the instance stays inert.
     */
    public IPCP2PDebugToolServiceImpl(String devId) {
        this.devId = devId;
        // The value returned by getSdkProvider is not stored. The call only has to run before
        // createCameraP2P below.
        CameraConstant.getSdkProvider(TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId));
        ITuyaIPCCore instance = TuyaIPCSdk.getCameraInstance();
        if (instance != null) {
            smartCameraP2P = instance.createCameraP2P(devId);
        }
    }

    /**
     * The listener is detached before the session is destroyed, and both steps are skipped when no
     * P2P object exists. No callback is taken, so finishing the teardown is not reported to the
     * caller.
     */
    @Override
    public void destroyP2P() {
        if (smartCameraP2P != null) {
            smartCameraP2P.removeOnP2PCameraListener();
            smartCameraP2P.destroyP2P();
        }
    }

    /**
     * Only logs a warning. None of the arguments are read and the callback is never invoked, so a
     * caller waiting on onSuccess or onFailure from this method will never receive either.
     */
    @Override
    @Deprecated
    public void p2pCreateDevice(int cameraType, int vid, String sdkVersion, String networkType, String tagString, String clientVersion, String app,
                                String p2pType, String p2pLicense, String sn, final OperationDebugAPICallBack callback) {
        L.w("IPCP2PDebugToolServiceImpl", "p2pCreateDevice func is deprecated");
    }

    /**
     * The anonymous delegate relays each outcome only when callback is non-null, so passing null
     * is allowed and simply drops the result. The same wrapper shape repeats in every operation
     * below, with only the forwarded SDK call changing.
     */
    @Override
    public void disconnect(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Binds the given view to the session first, then registers a frame listener whose only
     * override defers to the base class. Each call registers a fresh listener object, and
     * destroyP2P removes it through removeOnP2PCameraListener. The view is typed as Object, so
     * nothing here checks what kind of view it is.
     */
    @Override
    public void generateView(Object view) {
        if (smartCameraP2P != null) {
            smartCameraP2P.generateCameraView(view);
            smartCameraP2P.registerP2PCameraListener(new AbsP2pCameraListener() {
                @Override
                public void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int len, int isKey, byte[] user, boolean isKeyFrame, int fps) {
                    super.receiveFrameDataForMediaCodec(sessionId, buffer, len, isKey, user, isKeyFrame, fps);
                }
            });
        }
    }

    /**
     * Connects using the devId captured at construction rather than an argument, so an instance
     * always targets the device it was built for. Success data or the error code comes back
     * through the wrapper unchanged.
     */
    @Override
    public void p2pConnect(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.connect(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * The SDK's reply string is passed to onSuccess as it is, with no parsing here. Callers that
     * need the clarity value must read it from that string themselves.
     */
    @Override
    public void p2pGetVideoClarity(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * mute is forwarded as an int with no range check. The play mode is fixed to LIVE, so this
     * method cannot mute playback audio.
     */
    @Override
    public void p2pMute(int mute, final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, mute, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * year, month and day are forwarded without validation. For example, month 2 and day 30 are
     * sent exactly as given, and whatever the SDK answers arrives at onSuccess or onFailure.
     */
    @Override
    public void p2pQueryPlaybackByDay(int year, int month, int day, final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Works like the by-day query but takes only a year and a month. The SDK reply string is
     * relayed untouched.
     */
    @Override
    public void p2pQueryPlaybackByMonth(int year, int month, final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * No pause or playback state is kept in this class. The order of pause, resume and stop calls
     * is therefore left to the caller and the SDK.
     */
    @Override
    public void p2pResumePlayback(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * clarity is forwarded unchanged and is not stored. p2pStartPreview does not reuse it, because
     * that method always passes its own fixed first argument.
     */
    @Override
    public void p2pSetVideoClarity(int clarity, final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.setVideoClarity( clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * The interface takes the context first, but the SDK call takes filePath first, so the order
     * is swapped here. The snapshot is always taken in LIVE play mode.
     */
    @Override
    public void p2pSnapshot(Context context, String filePath, final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.snapshot( filePath, context, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * The first argument to startPreview is always the constant 2, so callers cannot choose it
     * through this method. A later p2pSetVideoClarity call is the only clarity control this class
     * exposes.
     */
    @Override
    public void p2pStartPreview(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.startPreview( 2, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * The context moves from the first parameter to the third SDK argument. Start and stop pair
     * with p2pStopRecord, which needs no path because the SDK stop call takes only a callback.
     */
    @Override
    public void p2pStartRecord(Context context, String filePath, String fileName, final OperationDebugAPICallBack callback){
        if (smartCameraP2P != null) {
            // The recording is saved as fileName inside filePath.
            smartCameraP2P.startRecordLocalMp4(filePath, fileName, context,  new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Takes only the callback. Whether talk can start before a connection exists is decided by the
     * SDK, because nothing here checks session state.
     */
    @Override
    public void p2pStartTalk(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.startAudioTalk( new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Mirrors p2pStartPreview but takes no arguments besides the callback. The result is relayed
     * through the same null-tolerant wrapper.
     */
    @Override
    public void p2pStopPreview(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Ends the recording begun by p2pStartRecord. No file path is passed, so the SDK decides which
     * recording to finish.
     */
    @Override
    public void p2pStopRecord(final OperationDebugAPICallBack callback){
        if (smartCameraP2P != null) {
            smartCameraP2P.stopRecordLocalMp4( new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Counterpart of p2pStartTalk, and it likewise does no state check before forwarding.
     */
    @Override
    public void p2pStopTalk(final OperationDebugAPICallBack callback) {
        if (smartCameraP2P != null) {
            smartCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Stops playback started by p2pstartplayback. As with the other playback calls, an absent P2P
     * object means no callback arrives.
     */
    @Override
    public void p2pStopplayback(final OperationDebugAPICallBack callback){
        if (smartCameraP2P != null) {
            smartCameraP2P.stopPlayBack( new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * Pauses playback. p2pResumePlayback is the matching call, and neither one tracks whether
     * playback is currently paused.
     */
    @Override
    public void p2ppausePlayback(final OperationDebugAPICallBack callback){
        if (smartCameraP2P != null) {
            smartCameraP2P.pausePlayBack(  new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        }
    }

    /**
     * The three times are plain ints and are not checked against each other. A playTime outside
     * the startTime to endTime range, or an endTime before startTime, is passed through as given.
     */
    @Override
    public void p2pstartplayback(int startTime,int endTime,int playTime,final OperationDebugAPICallBack callback){
        if (smartCameraP2P != null) {
            // startTime, endTime and playTime are forwarded in this order unchanged. The trailing
            // argument is always null, so nothing beyond the wrapped callback is supplied.
            smartCameraP2P.startPlayBack( startTime, endTime, playTime, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callback != null) {
                        callback.onSuccess(sessionId, requestId, data);
                    }
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callback != null) {
                        callback.onFailure(sessionId, requestId, errCode);
                    }
                }
            }, null);
        }
    }
}
