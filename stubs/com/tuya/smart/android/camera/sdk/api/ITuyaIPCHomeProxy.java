// Stand-in for the IPC SDK's view of the Home SDK (not served); StandInIPC answers from CloudStandIn.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

public interface ITuyaIPCHomeProxy {
    ITuyaHomeDataManager getDataInstance();
}
