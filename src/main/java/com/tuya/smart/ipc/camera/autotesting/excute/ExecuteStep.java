/*
 * Integer codes naming execution steps: checking the case index, checking the link index, moving
 * to the next case.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

/**
 * @description 执行策略
 */
public class ExecuteStep {
    public static final int CHECK_CASE_INDEX = 1;
    public static final int CHECK_TASK_LINK_INDEX = 2;
    public static final int NEXT_CASE = 3;
}
