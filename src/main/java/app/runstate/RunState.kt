/*
 * Two states, running or stopped, used by RunStateController.
 */
package app.runstate

enum class RunState {
    RUNNING,
    STOP
}
