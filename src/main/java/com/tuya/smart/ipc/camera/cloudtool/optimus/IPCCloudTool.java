/*
 * Registers the cloud-tool module with the service framework through the annotation, keyed by
 * IIPCCloudTool. It reports a fixed identifier and version string, and its init does no work.
 */
package com.tuya.smart.ipc.camera.cloudtool.optimus;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(
    value = IIPCCloudTool.class
)
class IPCCloudTool extends AbstractOptimusManager implements IIPCCloudTool {
    @Override
    public Object identifier() {
        return "tuyasmart-ipc-camera-cloudtool";
    }

    @Override
    public String version() {
        return "3.34.5";
    }

    @Override
    public void init(Context context) {
        
    }
}
