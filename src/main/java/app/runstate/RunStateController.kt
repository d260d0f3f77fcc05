package app.runstate

/**
 * Starts stopped; writes are synchronized, the isStopped read is not.
 */
class RunStateController {

    private var state = RunState.STOP

    @Synchronized
    fun stop() {
        state = RunState.STOP
    }

    @Synchronized
    fun start() {
        state = RunState.RUNNING
    }

    val isStopped: Boolean get() = state == RunState.STOP

}
