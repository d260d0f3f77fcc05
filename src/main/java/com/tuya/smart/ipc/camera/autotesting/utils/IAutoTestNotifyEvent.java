package com.tuya.smart.ipc.camera.autotesting.utils;

import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;

/**
 * Callbacks for an auto-test run; resId identifies the item being reported.
 */
public interface IAutoTestNotifyEvent {

    void onStart(String programName, int resId);

    void onTestResult(String caseName, int resId, TaskResult taskResult);

    void onfinish(String caseName, int resId);

    /**
     * Called once after every case has ended.
     */
    void onAllfinish();

    void updateLog(String log);

    void onFailure(String caseName, int resId);
}
