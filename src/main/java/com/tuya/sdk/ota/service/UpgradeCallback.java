package com.tuya.sdk.ota.service;

/**
 * What an upgrade task reports for the firmware type it runs.
 */
public interface UpgradeCallback {
    /**
     * DeviceUpgrader treats errorCode "5005" from a Wi-Fi task as a wait for confirmation, not a
     * failure.
     */
    void onFailure(int firmwareType, String errorCode, String errorMsg);

    void onSuccess(int firmwareType);

    void onProgress(int firmwareType, int progress);
}
