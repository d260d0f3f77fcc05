/*
 * Implements a press-twice-to-confirm guard. The first call returns false and schedules a
 * three-second reset on the supplied Handler, and a second call inside that window returns true. A
 * lazily created shared instance holds the count. setHandler must be called first, because without
 * a handler every call returns true.
 */
package com.sytadex.camera.utils

import android.content.Context
import android.os.Handler

class DoubleTapGuard {

    private var handler: Handler? = null
    private var clickCount = 0
    private val delayMillis = 3000L

    private val resetRunnable = Runnable {
        clickCount = 0
    }

    fun setHandler(handler: Handler?) {
        if (handler == null) return
        this.handler = handler
    }

    fun tryConsumeClick(context: Context?): Boolean {
        if (context == null || handler == null) return true

        if (clickCount == 1) {
            clickCount = 0
            return true
        } else {
            clickCount++
            handler?.removeCallbacks(resetRunnable)
            // Posting again after removing the pending reset restarts the three-second window.
            handler?.postDelayed(resetRunnable, delayMillis)
            return false
        }
    }

    companion object {
        private var instance: DoubleTapGuard? = null

        fun getInstance(): DoubleTapGuard? {
            if (instance == null) {
                instance = DoubleTapGuard()
            }
            return instance
        }
    }
}
