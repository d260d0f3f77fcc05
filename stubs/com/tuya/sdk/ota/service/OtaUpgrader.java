// Stand-in for the SDK's listener registry of Wi-Fi firmware upgrades as devices report them over MQTT
// (MQTT is not rebuilt): the devices of com.tuya.smart.standin.StandInOta report to the listeners here.
package com.tuya.sdk.ota.service;

import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.standin.StandInOta;

import java.util.ArrayList;
import java.util.List;

public class OtaUpgrader {
    private final List<IOtaListener> registered = new ArrayList<>();

    public void registerListener(String devId, IOtaListener listener) {
        if (listener == null) return;
        registered.add(listener);
        StandInOta.INSTANCE.addOtaListener(devId, listener);
    }

    public void onDestroy() {
        for (IOtaListener listener : registered) StandInOta.INSTANCE.removeOtaListener(listener);
        registered.clear();
    }
}
