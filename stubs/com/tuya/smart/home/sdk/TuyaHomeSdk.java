// Stand-in for the cloud Home SDK's entry point (not served); every instance answers from CloudStandIn's data.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.standin.StandInDevice;
import com.tuya.smart.standin.StandInHome;
import com.tuya.smart.standin.StandInHomeManager;
import com.tuya.smart.standin.StandInTimer;
import com.tuya.smart.standin.StandInUser;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {}

    public static ITuyaUser getUserInstance() { return StandInUser.INSTANCE; }

    public static ITuyaHomeManager getHomeManagerInstance() { return StandInHomeManager.INSTANCE; }

    public static ITuyaHome newHomeInstance(long homeId) { return new StandInHome(homeId); }

    public static ITuyaDevice newDeviceInstance(String devId) { return new StandInDevice(devId); }

    public static ITuyaHomeDataManager getDataInstance() { return StandInHomeManager.INSTANCE; }

    public static ITuyaTimer getTimerInstance() { return StandInTimer.INSTANCE; }
}
