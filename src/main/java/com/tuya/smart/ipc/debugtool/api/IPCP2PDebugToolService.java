package com.tuya.smart.ipc.debugtool.api;

import android.content.Context;

/**
 * Debug contract for P2P camera operations; every call reports its outcome through the callback. T
 * is the container that generateView fills.
 */
public abstract class IPCP2PDebugToolService<T> {

    public abstract void destroyP2P() ;

    public abstract void generateView(T viewContain);

    public abstract void p2pConnect(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    /**
     * Creates the P2P device from the given connection and account fields; this is expected to
     * come before p2pConnect and the other calls.
     */
    public abstract void p2pCreateDevice(int p2pType, int number, String id, String sub, String passWord
            , String ip, String initStr, String devId, String token, String skill,
                                         OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pSetVideoClarity(int source, OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pGetVideoClarity(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStartPreview(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStopPreview(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    /**
     * isMute is an int flag, not a boolean.
     */
    public abstract void p2pMute(int isMute, OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStartTalk(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStopTalk(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStartRecord(Context context, String filePath, String fileName,
                                        OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStopRecord(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pSnapshot(Context context, String filePath,
                                     OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    /**
     * Playback queries go by month first, then by day to list the clips for that date.
     */
    public abstract void p2pQueryPlaybackByMonth(int type, int colorIndex,
                                                 OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pQueryPlaybackByDay(int year, int month, int day,
                                               OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pstartplayback(int year, int month, int day,
                                          OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2ppausePlayback(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pResumePlayback(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    public abstract void p2pStopplayback(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

    /**
     * Closes the connection; destroyP2P releases the device itself.
     */
    public abstract void disconnect(OperationDebugAPICallBack p2PBusinessDebugAPICallBack);

}
