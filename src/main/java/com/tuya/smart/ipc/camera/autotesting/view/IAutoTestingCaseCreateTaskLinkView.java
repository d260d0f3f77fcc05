/*
 * Contract for a screen that receives an updated links string for a single item.
 */
package com.tuya.smart.ipc.camera.autotesting.view;

public interface IAutoTestingCaseCreateTaskLinkView {
    void notifyDataByItem(String links);
}
