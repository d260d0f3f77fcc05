// Stand-in for the camera SDK's cloud API client (not served); the auto-testing tool only creates it.
package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.network.Business;

public class CameraBusiness extends Business {
}
