/*
 * Callback a screen implements to receive a refreshed list of test programs.
 */
package com.tuya.smart.ipc.camera.autotesting.view;

import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.List;

public interface IAutoCameraTestingProgramView {
    void notifyData(List<TestProgram> testProgramList);
}
