// Stand-in for the cloud SDK's BLE/SIG mesh plug-in interface (not served); com.tuya.smart.standin.StandInBlueMeshPlugin implements it.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshDevice;

public interface ITuyaBlueMeshPlugin {
    // scene service library
    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId);
    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);
}
