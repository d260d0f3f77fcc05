package com.tuya.sdk.ota.service;

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * One firmware upgrade of one device over one channel (BLE or Wi-Fi). DeviceUpgrader runs it through
 * {@link #run} and hears its results through the UpgradeCallback and the started listener.
 */
public abstract class BaseOtaTask {

    /** Told when the device has accepted the upgrade and is running it. */
    public interface StartedListener {
        void onUpgradeStarted(UpgradeInfoBean upgradeInfo);
    }

    private DevFirmwareMethodEnum firmwareMethod;
    /**
     * Set by run and kept afterwards, so getFirmwareType reports the last firmware started.
     */
    private UpgradeInfoBean runningInfo;
    private StartedListener startedListener;

    /** Each task keeps its own device id. */
    public BaseOtaTask(String devId) {
    }

    public void setFirmwareMethod(DevFirmwareMethodEnum method) {
        this.firmwareMethod = method;
    }

    public DevFirmwareMethodEnum getUpgradeMethod() {
        return firmwareMethod;
    }

    /** The firmware type of the upgrade this task runs, -1 before it runs one. */
    public int getFirmwareType() {
        return runningInfo == null ? -1 : runningInfo.getType();
    }

    public void setStartedListener(StartedListener listener) {
        this.startedListener = listener;
    }

    /** Starts the upgrade of one firmware and remembers which one runs. */
    public void run(UpgradeInfoBean upgradeInfo) {
        // Set before startUpgrade, so callbacks fired during the start already see the firmware
        // type.
        runningInfo = upgradeInfo;
        startUpgrade(upgradeInfo);
    }

    /**
     * Subclasses call this. Without a listener the event is dropped.
     */
    protected void onUpgradeStarted(UpgradeInfoBean upgradeInfo) {
        if (startedListener != null) {
            startedListener.onUpgradeStarted(upgradeInfo);
        }
    }

    public abstract void startUpgrade(UpgradeInfoBean upgradeInfo);

    /**
     * DeviceUpgrader sets this before calling run.
     */
    public abstract void setUpgradeCallback(UpgradeCallback callback);

    /**
     * DeviceUpgrader calls this after it has stopped treating the task as current, on success or
     * on release.
     */
    public abstract void release();
}
