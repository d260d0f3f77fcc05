/*
 * Lets subclasses run a suspend block on the IO dispatcher and get its result back.
 */
package com.sytadex.camera.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class IoRunner {
    /**
     * 在 IO 线程执行指定任务
     * @param block 挂起函数体
     */
    protected suspend inline fun <T> runOnIo(
        crossinline block: suspend () -> T
    ) = withContext(Dispatchers.IO) { block() }
}
