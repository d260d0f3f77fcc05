/*
 * Generic list-screen contract: it receives either the new item list or an error message text.
 */
package com.tuya.smart.ipc.camera.autotesting.view;

import java.util.List;

public interface IAutoTestingListView<T> {

    void updateTestsData(List<T> testProgramList);

    void errMsg(String message);
}
