/*
 * Forwards one device's OTA calls to the shared OtaCenter, tagging each call with this service's
 * device id. OtaCenter reaches the app's listener through getListener. Registering a listener also
 * registers this service with OtaCenter, and onDestroy clears the listener before handing the
 * service to OtaCenter.onDestroy.
 */
package com.tuya.sdk.ota.service;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IDevOTAListener;
import com.tuya.smart.sdk.api.ITuyaOTAService;

import java.util.List;

/**
 * The firmware-update service of one device: its listener hears that device's status beans from
 * OtaCenter.
 */
public class OtaService implements ITuyaOTAService {
    private final String devId;
    private IDevOTAListener listener;

    public OtaService(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public IDevOTAListener getListener() {
        return listener;
    }

    @Override
    public void registerDevOTAListener(IDevOTAListener listener) {
        this.listener = listener;
        OtaCenter.getInstance().setOTAListener(devId, this);
    }

    @Override
    public void startFirmwareUpgrade(List<UpgradeInfoBean> infos) {
        OtaCenter.getInstance().startFirmwareUpdate(devId, infos);
    }

    @Override
    public void confirmWarningUpgradeTask(boolean isContinue) {
        OtaCenter.getInstance().confirmWarningUpgradeTask(devId, isContinue);
    }

    @Override
    public void onDestroy() {
        listener = null;
        OtaCenter.getInstance().onDestroy(this);
    }
}
