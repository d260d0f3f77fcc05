// Stand-in for the cloud SDK's shared thread pool (not served): one plain cached pool and one single thread.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TuyaExecutor {
    private static final TuyaExecutor INSTANCE = new TuyaExecutor();
    private final ExecutorService service = Executors.newCachedThreadPool();
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    private TuyaExecutor() {}

    public static TuyaExecutor getInstance() { return INSTANCE; }

    public ExecutorService getTuyaExecutorService() { return service; }

    /** Runs tasks one after another on one thread, in the order given. */
    public void executeSingleThread(Runnable task) { single.execute(task); }
}
