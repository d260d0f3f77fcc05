// Stand-in for the camera SDK's telemetry interface (not served); its members as StatEventLogger implements them.
package com.tuya.smart.camera.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    String getClientTraceId(String s);

    String getConnectTraceId(String s);

    void sendAPMLog(String eventId, Map map);

    void sendAPMLog(String eventId, String value);

    void sendConnectFullLinkLog(String s, String trackType, Object o, String step, String sessionTraceId);

    void sendIPCExtraDataLog(Map<String, Object> map);

    void sendCameraLog(String eventId, Map<String, Object> map);

    void sendFullLinkLog(String eventName, String trackType, Object traceId, String jsonPublic, String jsonPrivate, long timeout);

    void sendFullLinkStartLog(String devId, Object clientTraceId);

    void sendIPCSDKVisionLog(String version);

    void sendLog(String eventId);

    void sendNativeLog(String nativeLog);

    void uploadCameraLog(int errCode, String fun);
}
