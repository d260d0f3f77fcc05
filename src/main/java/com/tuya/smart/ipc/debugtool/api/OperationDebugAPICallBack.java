package com.tuya.smart.ipc.debugtool.api;

/**
 * Answer of one P2P debug call: the camera's session and request ids with its data, or its error code.
 */
public interface OperationDebugAPICallBack {
    void onSuccess(int sessionId, int requestId, String data);

    /**
     * Carries the same session and request ids as onSuccess, with an error code in place of data.
     */
    void onFailure(int sessionId, int requestId, int errCode);
}
