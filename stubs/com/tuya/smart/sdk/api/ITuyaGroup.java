// Stand-in for the cloud Home SDK's group control API (not served); com.tuya.smart.standin.StandInGroup answers it.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

public interface ITuyaGroup {
    void onDestroy();
    void publishDps(String command, IResultCallback callback);
    void publishDps(String command, TYDevicePublishModeEnum mode, IResultCallback callback);
    void addDevice(String devId, IResultCallback callback);
    void dismissGroup(IResultCallback callback);
    void publishDpCodes(Map<String, Object> dps, IResultCallback callback);
    void registerGroupListener(IGroupListener listener);
    void removeDevice(String devId, IResultCallback callback);
    void renameGroup(String name, IResultCallback callback);
    void unRegisterGroupListener();
    void updateDeviceList(List<String> devIds, IResultCallback callback);
}
