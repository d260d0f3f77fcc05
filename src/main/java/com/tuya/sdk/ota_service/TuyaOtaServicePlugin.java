/*
 * Registers itself as the ITuyaOtaServicePlugin component and hands out OTA services bound to a
 * device id; init and dependencies do nothing.
 */
package com.tuya.sdk.ota_service;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.ota.service.OtaService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.sdk.api.ITuyaOTAService;
import com.tuya.smart.sdk.api.ITuyaOtaServicePlugin;

@TuyaComponentsService(ITuyaOtaServicePlugin.class)
public class TuyaOtaServicePlugin extends AbstractComponentService implements ITuyaOtaServicePlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaOTAService newOTAServiceInstance(String devId) {
        // Each call builds a new OtaService for the given device id, so callers do not share an
        // instance.
        return new OtaService(devId);
    }
}
