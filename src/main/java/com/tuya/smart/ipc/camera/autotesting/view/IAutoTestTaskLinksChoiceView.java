/*
 * Contract for a screen that either reloads its task links or is handed a ready links string.
 */
package com.tuya.smart.ipc.camera.autotesting.view;

public interface IAutoTestTaskLinksChoiceView {
    void updateTaskLinksData();

    void notifyData(String links);
}
