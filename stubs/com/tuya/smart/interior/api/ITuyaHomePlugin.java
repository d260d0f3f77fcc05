// Stand-in for the SDK's home plug-in interface (not served); implemented by com.tuya.smart.standin.StandInHomePlugin.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

public interface ITuyaHomePlugin {
    // home data (issue 20)
    ITuyaHomeDataManager getDataInstance();
}
