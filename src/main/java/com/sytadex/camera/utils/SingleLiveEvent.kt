/*
 * A LiveData that delivers each set value once. setValue raises the pending flag, and each
 * observer is wrapped so that it only forwards a change after clearing that flag.
 */
package com.sytadex.camera.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        // 只在有新值待分发时通知一次
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                // Only the first observer to clear the flag receives the value, so other observers
                // skip it.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        value = null
    }
}
