// Stand-in for the cloud SDK's per-device model that getDevModel hands out (not served): gateway scenes and
// scene DPs, answered by the scene stand-in's devices.
package com.tuya.smart.interior.device;

import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IDeviceModel extends IDevModel {
    void addZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback);
    void removeZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback);
    void sendScene(String dps, IResultCallback callback);
    void localSceneExecute(String gid, String sid, IResultCallback callback);
    void localSceneExecuteNew(String sceneId, IResultCallback callback);
    void sceneExecuteMqtt(String sceneId, IResultCallback callback);
}
