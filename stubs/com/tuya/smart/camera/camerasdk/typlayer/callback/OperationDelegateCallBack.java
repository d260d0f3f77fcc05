// Stand-in for the cloud IPC camera SDK's operation callback (not served).
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OperationDelegateCallBack {
    void onSuccess(int sessionId, int requestId, String data);
    void onFailure(int sessionId, int requestId, int errCode);
}
