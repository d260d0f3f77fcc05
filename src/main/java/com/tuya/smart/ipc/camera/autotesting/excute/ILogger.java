/*
 * Log sink; the execution manager implements it to forward camera-service log lines.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

public interface ILogger {
    void updateLog(String content);
}
