// Stand-in for the cloud SDK's BLE/SIG mesh network handle (not served); answered by the scene stand-in's devices.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshDevice {
    void publishDps(String nodeId, String pcc, String dps, IResultCallback callback);
    void multicastDps(String localId, String category, String dps, IResultCallback callback);
    void registerMeshDevListener(IMeshDevListener listener);
    void unRegisterMeshDevListener();
}
