// Stand-in for the cloud SDK's home plug-in interface (not served); StandInHomePlugin answers from CloudStandIn.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

public interface ITuyaHomePlugin {
    // auto-testing tool
    ITuyaHomeDataManager getDataInstance();

    ITuyaHome newHomeInstance(long homeId);
}
