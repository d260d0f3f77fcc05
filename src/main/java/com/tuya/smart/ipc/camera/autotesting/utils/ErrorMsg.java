/*
 * Holds one message string, named like the NEED_INIT error code.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

public class ErrorMsg {
    public static final String NEED_INIT = "need init";
}
