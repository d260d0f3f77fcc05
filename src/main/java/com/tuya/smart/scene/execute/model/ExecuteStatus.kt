package com.tuya.smart.scene.execute.model

/**
 * Outcome of starting a scene: not run because every device is offline or removed, or sent to run
 * locally (through the gateway) or through the cloud.
 */
enum class ExecuteStatus {
    /**
     * Printed by name in the "status ->" line of SdkParts.sceneExecute, where it may also arrive
     * as null.
     */
    EXECUTE_ALL_OFFLINE,
    EXECUTE_ALL_REMOVE,
    EXECUTE_LOCAL,
    EXECUTE_CLOUD
}
