// Stand-in for the cloud SDK's BLE/SIG mesh listener (not served).
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {
    void onDpUpdate(String nodeId, String dps, boolean isFromLocal);
    void onStatusChanged(List<String> online, List<String> offline, String gwId);
    void onNetworkStatusChanged(String devId, boolean status);
    void onRawDataUpdate(byte[] bytes);
    void onDevInfoUpdate(String devId);
    void onRemoved(String devId);
}
