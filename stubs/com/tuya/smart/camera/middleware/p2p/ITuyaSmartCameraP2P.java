// Stand-in for the cloud IPC camera SDK's P2P camera (not served); StandInCamera plays the camera from CloudStandIn's data.
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ITuyaSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);
    void disconnect(OperationDelegateCallBack callBack);
    /** True while connected. */
    boolean isConnecting();
    void registerP2PCameraListener(AbsP2pCameraListener listener);
    void removeOnP2PCameraListener();
    void generateCameraView(T view);
    void destroyP2P();

    void startPreview(OperationDelegateCallBack callBack);
    void startPreview(int clarity, OperationDelegateCallBack callBack);
    void stopPreview(OperationDelegateCallBack callBack);
    /** 4 = HD, 2 = SD; answers the clarity set. */
    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);
    /** 1 = muted, 0 = sound on; answers the mute state set. */
    void setMute(int mute, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);
    void stopAudioTalk(OperationDelegateCallBack callBack);
    int sendAudioTalkData(byte[] data, int length);

    /** Writes a JPEG at dir/name and answers its path. */
    void snapshot(String dir, String name, Context context, OperationDelegateCallBack callBack);
    void startRecordLocalMp4(String dir, String name, Context context, OperationDelegateCallBack callBack);
    /** Writes the recording and a .jpg thumbnail beside it; answers the recording's path. */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /** Answers {"DataDays":["01",...]}. */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);
    /** Answers {"count":n,"items":[{"startTime":s,"endTime":e,"playTime":s}]} in epoch seconds. */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);
    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);
    void stopPlayBack(OperationDelegateCallBack callBack);

    // auto-testing tool
    /** Answers the clarity in use (4 = HD, 2 = SD). */
    void getVideoClarity(OperationDelegateCallBack callBack);
    void setMute(com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);
    /** Writes a JPEG named after the current time into dir and answers its path. */
    void snapshot(String dir, Context context, com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE mode,
                  OperationDelegateCallBack callBack);
    /** Records into dir under a name from the current time. */
    void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack);
    void pausePlayBack(OperationDelegateCallBack callBack);
    void resumePlayBack(OperationDelegateCallBack callBack);
}
