// Stand-in for the camera SDK's P2P play modes (not served).
package com.tuya.smart.camera.ipccamerasdk.p2p;

public interface ICameraP2P {
    enum PLAYMODE { LIVE, PLAYBACK }
}
