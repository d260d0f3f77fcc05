package com.tuya.smart.ipc.camera.autotesting.utils;

import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;

/**
 * Callbacks for an auto-test run; casePosition is the index of the case being reported.
 */
public interface IAutoTestNotifyEvent {

    void onStart(String devId, int casePosition);

    void onTestResult(String caseId, int casePosition, TaskResult taskResult);

    void onfinish(String devId, int casePosition);

    /**
     * Called once after every case has ended.
     */
    void onAllfinish();

    void updateLog(String log);

    void onFailure(String devId, int casePosition);
}
