/*
 * Keeps one device's queue of pending upgrade offers and a single current task. next() takes the
 * head of the queue, builds its task, wires the task's listeners and runs it. Each success
 * releases that task and calls next() again until the queue is empty. Every callback first checks
 * that its task is still currentTask, so late answers from a task dropped by startUpgrade or
 * release are ignored.
 */
package com.tuya.sdk.ota.service;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the upgrade offers of one device one after the other, each with the task of its channel (a BLE
 * offer with BleUpgradeTask, any other with WifiOtaTask), and reports their progress and outcome as
 * status beans. A failure ends the run; a weak Wi-Fi signal (5005) waits for continueUpgrade().
 */
public class DeviceUpgrader {

    public interface StatusListener {
        void onStatus(TuyaDevUpgradeStatusBean bean);
    }

    public static final String TAG = "TuyaOTADeviceUpgrader";
    /** WifiOtaTask's code for a signal too weak: the user may still confirm the upgrade. */
    public static final String WEAK_SIGNAL = "5005";

    private final String devId;
    private final List<UpgradeInfoBean> pending = new ArrayList<>();
    private StatusListener statusListener;
    private BaseOtaTask currentTask;
    private UpgradeInfoBean upgradeInfo;
    /**
     * Set only after WifiOtaTask reports WEAK_SIGNAL. Cleared by continueUpgrade and release.
     */
    private boolean waitingConfirm;

    public DeviceUpgrader(String devId) {
        this.devId = devId;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public BaseOtaTask getCurrentTask() {
        return currentTask;
    }

    public UpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    /** Drops a run in progress and starts the given offers in their order. */
    public void startUpgrade(List<UpgradeInfoBean> infos) {
        // Release comes first: the old task stops matching currentTask, and offers left from an
        // earlier run are not mixed into the new queue.
        release();
        pending.addAll(infos);
        next();
    }

    /** Goes on with a Wi-Fi upgrade that waits for the user's confirmation. */
    public void continueUpgrade() {
        // Both checks are needed: a flag without a Wi-Fi task, or a Wi-Fi task that has not
        // reported 5005, leaves nothing to confirm.
        if (!waitingConfirm || !(currentTask instanceof WifiOtaTask)) {
            L.d(TAG, "nothing waits for confirmation");
            return;
        }
        waitingConfirm = false;
        ((WifiOtaTask) currentTask).confirmUpgrade();
    }

    public void release() {
        pending.clear();
        waitingConfirm = false;
        upgradeInfo = null;
        if (currentTask != null) {
            // currentTask is cleared before task.release(), so any callback the task fires while
            // releasing fails the identity check and does not report.
            BaseOtaTask task = currentTask;
            currentTask = null;
            task.release();
        }
    }

    private void next() {
        if (pending.isEmpty()) {
            L.i(TAG, "all upgrades done, devId: " + devId);
            release();
            return;
        }
        final UpgradeInfoBean info = pending.remove(0);
        // The offer's class picks the channel. A BLEUpgradeBean runs on BleUpgradeTask, and any
        // other UpgradeInfoBean runs on WifiOtaTask.
        final BaseOtaTask task = info instanceof BLEUpgradeBean ? new BleUpgradeTask(devId) : new WifiOtaTask(devId);
        currentTask = task;
        upgradeInfo = info;
        // Reports UPGRADING at 0 once the device has accepted, using the firmware type of the bean
        // the task passes back.
        task.setStartedListener(started -> {
            if (task == currentTask) {
                report(info, started.getType(), DevUpgradeStatusEnum.UPGRADING, 0, null, null);
            }
        });
        task.setUpgradeCallback(new UpgradeCallback() {
            @Override
            public void onFailure(int firmwareType, String errorCode, String errorMsg) {
                if (task != currentTask) {
                    return;
                }
                // A weak signal neither releases the task nor clears the queue. The run pauses
                // here until continueUpgrade, or ends on release.
                if (WEAK_SIGNAL.equals(errorCode) && task instanceof WifiOtaTask) {
                    waitingConfirm = true;
                    report(info, firmwareType, DevUpgradeStatusEnum.WAITING_CONFIRM, 0, errorCode, errorMsg);
                    return;
                }
                report(info, firmwareType, DevUpgradeStatusEnum.FAILURE, 0, errorCode, errorMsg);
                // Release after the report empties the queue, so one failed offer stops every
                // offer after it.
                release();
            }

            @Override
            public void onSuccess(int firmwareType) {
                if (task != currentTask) {
                    return;
                }
                report(info, firmwareType, DevUpgradeStatusEnum.SUCCESS, 100, null, null);
                // Cleared before releasing for the same identity reason as in release(). next()
                // then starts the following offer, or ends the run when none is left.
                currentTask = null;
                task.release();
                next();
            }

            @Override
            public void onProgress(int firmwareType, int progress) {
                if (task == currentTask) {
                    report(info, firmwareType, DevUpgradeStatusEnum.UPGRADING, progress, null, null);
                }
            }
        });
        L.i(TAG, "start upgrade, devId: " + devId + ", type: " + info.getType() + ", version: " + info.getVersion());
        task.run(info);
    }

    /**
     * Builds nothing when no listener is set. Progress is passed through as given; only success
     * reports 100.
     */
    private void report(UpgradeInfoBean info, int firmwareType, DevUpgradeStatusEnum status, int progress,
                        String errorCode, String errorMsg) {
        if (statusListener == null) {
            return;
        }
        TuyaDevUpgradeStatusBean bean = new TuyaDevUpgradeStatusBean();
        bean.setDevId(devId);
        bean.setFirmwareType(firmwareType);
        bean.setStatus(status);
        bean.setProgress(progress);
        bean.setErrorCode(errorCode);
        bean.setErrorMsg(errorMsg);
        bean.setUpgradeModelEnum(info.getUpgradeMode());
        statusListener.onStatus(bean);
    }
}
