// Stand-in for the SDK's firmware-update coordinator interface (implemented by com.tuya.sdk.ota.service.OtaCenter).
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface ITuyaOTACenter {
    void confirmWarningUpgradeTask(String devId, boolean isContinue);

    void onDestroy(ITuyaOTAService listener);

    void setOTAListener(String devId, ITuyaOTAService listener);

    void startFirmwareUpdate(String devId, List<UpgradeInfoBean> infos);
}
