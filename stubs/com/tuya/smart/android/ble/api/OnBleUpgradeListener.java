// Stand-in for the SDK's BLE firmware-upgrade listener.
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onFail(String code, String msg);

    void onSuccess();

    void onUpgrade(int progress);
}
