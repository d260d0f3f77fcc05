/*
 * Camera operations the execution manager drives: running a task's command, resetting before each
 * link run, teardown and view binding.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

import com.tuya.smart.ipc.camera.autotesting.bean.Task;

public interface IPCCameraService {
    void setLogger(ILogger iLogger);

    void resultCommand(Task task);

    void recycle();

    void destroyTestCase();

    void generateView(Object view);
}
