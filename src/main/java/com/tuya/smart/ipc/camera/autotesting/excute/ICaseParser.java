/*
 * Loads the test program for a program id and device id, delivering it through the result
 * callback.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

public interface ICaseParser {
    void parse(int programId, String devId, ITuyaResultCallback<TestProgram> callback);
}
