// Stand-in for the SDK's listener of one device's firmware upgrade status.
package com.tuya.smart.sdk.api;

import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

public interface IDevOTAListener {
    void firmwareUpgradeStatus(TuyaDevUpgradeStatusBean bean);
}
