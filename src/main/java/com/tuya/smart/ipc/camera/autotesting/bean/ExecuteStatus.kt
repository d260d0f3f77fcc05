/*
 * Lists four execution states; ordinal and compareTo follow the declaration order.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

enum class ExecuteStatus {
    WAIT,
    BEGIN,
    SUCCEED,
    FAILED
}
