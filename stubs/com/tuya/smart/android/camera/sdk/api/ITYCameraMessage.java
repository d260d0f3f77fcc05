// Stand-in for the cloud IPC camera SDK's alarm message API (not served); messages live in CloudStandIn.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

public interface ITYCameraMessage {
    void queryAlarmDetectionClassify(String devId, ITuyaResultCallback<List<CameraMessageClassifyBean>> callback);
    /** Messages with time (epoch seconds) in [startTime, endTime], newest first, then offset and limit. */
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit,
                                      ITuyaResultCallback<List<CameraMessageBean>> callback);
    void deleteMotionMessageList(List<String> ids, ITuyaResultCallback<Boolean> callback);
    void destroy();
}
