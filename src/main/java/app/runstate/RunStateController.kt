package app.runstate

/**
 * Starts stopped; writes are synchronized, and the state is volatile so isStopped sees them at once.
 */
class RunStateController {

    @Volatile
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
