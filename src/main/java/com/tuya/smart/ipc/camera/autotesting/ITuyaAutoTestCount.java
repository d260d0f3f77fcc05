/*
 * Empty interface; TuyaAutoTestCount is registered as its service implementation.
 */
package com.tuya.smart.ipc.camera.autotesting;

public interface ITuyaAutoTestCount {
}
