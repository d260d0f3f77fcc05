/*
 * Abstract contract for a P2P debug tool. Subclasses create and connect to a device, drive
 * preview, clarity, mute, talk, recording, snapshots, playback queries and playback control, and
 * tear the link down. Every operation reports its outcome through an OperationDebugAPICallBack
 * rather than a return value, so callers must wait for the callback before relying on the result.
 * T is the type of container that generateView fills, which lets each implementation choose its
 * own view host.
 */
package com.tuya.smart.ipc.debugtool.api;

import android.content.Context;

public abstract class IPCP2PDebugToolService<T> {

    public abstract void destroyP2P() ;

    public abstract void generateView(T viewContain);

    public abstract void p2pConnect(OperationDebugAPICallBack callback);

    /**
     * Every connection setting arrives as a separate argument, and none is validated at this
     * level, so each implementation decides what empty or null values mean.
     */
    public abstract void p2pCreateDevice(int p2pType, int number, String id, String sub, String passWord
            , String ip, String initStr, String devId, String token, String skill,
                                         OperationDebugAPICallBack callback);

    public abstract void p2pSetVideoClarity(int clarity, OperationDebugAPICallBack callback);

    public abstract void p2pGetVideoClarity(OperationDebugAPICallBack callback);

    public abstract void p2pStartPreview(OperationDebugAPICallBack callback);

    public abstract void p2pStopPreview(OperationDebugAPICallBack callback);

    /**
     * isMute is an int, not a boolean, so callers pass a numeric flag whose meaning the
     * implementation defines.
     */
    public abstract void p2pMute(int isMute, OperationDebugAPICallBack callback);

    public abstract void p2pStartTalk(OperationDebugAPICallBack callback);

    public abstract void p2pStopTalk(OperationDebugAPICallBack callback);

    public abstract void p2pStartRecord(Context context, String filePath, String fileName,
                                        OperationDebugAPICallBack callback);

    public abstract void p2pStopRecord(OperationDebugAPICallBack callback);

    public abstract void p2pSnapshot(Context context, String filePath,
                                     OperationDebugAPICallBack callback);

    /**
     * Calendar parts are plain ints with no range checks here, so implementations must handle
     * invalid months and days.
     */
    public abstract void p2pQueryPlaybackByMonth(int year, int month,
                                                 OperationDebugAPICallBack callback);

    public abstract void p2pQueryPlaybackByDay(int year, int month, int day,
                                               OperationDebugAPICallBack callback);

    public abstract void p2pstartplayback(int startTime, int endTime, int playTime,
                                          OperationDebugAPICallBack callback);

    public abstract void p2ppausePlayback(OperationDebugAPICallBack callback);

    public abstract void p2pResumePlayback(OperationDebugAPICallBack callback);

    public abstract void p2pStopplayback(OperationDebugAPICallBack callback);

    public abstract void disconnect(OperationDebugAPICallBack callback);

}
