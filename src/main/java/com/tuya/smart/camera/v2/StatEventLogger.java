/*
 * Implements the IStatEvent statistics interface. The two trace-id methods return an id built from
 * a fixed prefix, the caller's string, an underscore and System.currentTimeMillis(). Each send or
 * upload method formats its arguments into a label-and-value message held in a local
 * StringBuilder. No state is shared between calls, so the methods can be called in any order.
 */
package com.tuya.smart.camera.v2;

import android.annotation.SuppressLint;

import com.tuya.smart.camera.toolkit.api.IStatEvent;

import java.util.Map;

@SuppressLint("all")
public class StatEventLogger implements IStatEvent {
    @Override
    public String getClientTraceId(String s) {
        // The argument follows the prefix with no separator, so s = "abc" at 12345 ms gives
        // "ipc_p2p_android_sdkabc_12345"; a null s is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        return sb.append("ipc_p2p_android_sdk").append(s).append("_").append(System.currentTimeMillis()).toString();
    }

    @Override
    public String getConnectTraceId(String s) {
        // Same layout as getClientTraceId but with the longer connect prefix, so ids from the two
        // methods differ in prefix even for the same argument and time.
        StringBuilder sb = new StringBuilder();
        return sb.append("ipc_p2p_android_sdk_connect").append(s).append("_").append(System.currentTimeMillis()).toString();
    }

    @Override
    public void sendAPMLog(String eventId, Map map) {
        StringBuilder sb = new StringBuilder();
        sb.append("eventId: ").append(eventId).append(", value: ");
        // The null check keeps map.toString() from throwing when no map is passed.
        if (map != null) {
            map.toString();
        }
    }

    @Override
    public void sendAPMLog(final String eventId, final String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("eventId: ").append(eventId).append(", value: ").append(value);
    }

    @Override
    public void sendConnectFullLinkLog(String s, String trackType, Object o, String step, String sessionTraceId) {
        StringBuilder sb = new StringBuilder();
        // Only trackType, step and sessionTraceId are formatted; s and o are not read, and the
        // trackType label ends in a full-width colon, unlike the other labels.
        sb.append("trackType：").append(trackType).append(" step :")
                .append(step).append(" sessionTraceId:").append(sessionTraceId);
    }

    @Override
    public void sendIPCExtraDataLog(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("maps: ");
        if (map != null) {
            map.toString();
        }
    }

    @Override
    public void sendCameraLog(String eventId, Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("camera log, eventId: ").append(eventId).append(", value: ");
        if (map != null) {
            map.toString();
        }
    }

    @Override
    public void sendFullLinkLog(String eventName, String trackType, Object traceId, String jsonPublic, String jsonPrivate, long timeout) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("full link log, ");
        stringBuilder.append("eventName: ").append(eventName).append(", ");
        stringBuilder.append("trackType: ").append(trackType).append(", ");
        // traceId is an Object, so append uses its toString(), or the text "null" when it is null.
        stringBuilder.append("traceId: ").append(traceId).append(", ");
        stringBuilder.append("jsonPublic: ").append(jsonPublic).append(", ");
        stringBuilder.append("jsonPrivate: ").append(jsonPrivate).append(", ");
        stringBuilder.append("timeout: ").append(timeout);
    }

    @Override
    public void sendFullLinkStartLog(String devId, Object clientTraceId) {
        StringBuilder sb = new StringBuilder();
        sb.append("full link start log, ");
        sb.append("devId: ").append(devId).append(", ");
        sb.append("clientTraceId: ").append(clientTraceId);
    }

    @Override
    public void sendIPCSDKVisionLog(String version) {
        StringBuilder sb = new StringBuilder();
        sb.append("IPC SDK version: ").append(version);
    }

    @Override
    public void sendLog(final String eventId) {
        StringBuilder sb = new StringBuilder();
        sb.append("log, eventId: ").append(eventId);
    }

    @Override
    public void sendNativeLog(String nativeLog) {
        StringBuilder sb = new StringBuilder();
        sb.append("nativeLog: ").append(nativeLog);
    }

    @Override
    public void uploadCameraLog(int errCode, String fun) {
        StringBuilder sb = new StringBuilder();
        sb.append("upload camera log, ");
        sb.append("errCode: ").append(errCode).append(", ");
        sb.append("fun: ").append(fun);
    }

}
