/*
 * Gives subclasses coroutine helpers tied to viewModelScope, so work launched through them is
 * cancelled when the ViewModel is cleared.
 */
package com.sytadex.camera.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sytadex.camera.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    /**
     *@param onFailure 出错时在主线程调用
     */
    protected inline fun <T> launchSafely(
        crossinline block: suspend () -> T,
        crossinline onFailure: suspend () -> Unit
    ) {
        // The result of block is dropped, and any Throwable it throws is caught here instead of
        // reaching the scope.
        viewModelScope.launch {
            try {
                block()
            } catch (exception: Throwable) {
                // Logging and onFailure run on the main thread even if block switched dispatchers.
                withContext(Dispatchers.Main) {
                    AppLogger.logLong("异常错误:${exception.message}")
                    onFailure()
                }
            }
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }


    fun <T> safeFlow(
        block: suspend () -> T
    ): Flow<T> {
        // This flow is cold: block runs again for every collector and emits one value, and its
        // exceptions reach the collector.
        return flow {
            emit(block())
        }
    }
}
