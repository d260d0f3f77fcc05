// Stand-in for the SDK's firmware-update service of one device (implemented by com.tuya.sdk.ota.service.OtaService).
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface ITuyaOTAService {
    void registerDevOTAListener(IDevOTAListener listener);

    void startFirmwareUpgrade(List<UpgradeInfoBean> infos);

    void confirmWarningUpgradeTask(boolean isContinue);

    void onDestroy();
}
