package com.tuya.smart.scene.execute.model

/**
 * What the monitor reports for one action of a run: waiting, waiting behind a delay, done, its device
 * offline, its device removed, or no report in time.
 */
enum class ActionExecuteStatus {
    /**
     * Constants print by name, so renaming one changes the status text in monitor output.
     */
    EXECUTE_ACTION_RESULT_LOADING,
    EXECUTE_ACTION_RESULT_DELAY,
    EXECUTE_ACTION_RESULT_SUCCESS,
    EXECUTE_ACTION_RESULT_OFFLINE,
    EXECUTE_ACTION_RESULT_REMOVE,
    EXECUTE_ACTION_RESULT_TIME_OUT
}
