// Stand-in for the SDK's firmware upgrade offer of a BLE device (the package is flashed over BLE).
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
}
