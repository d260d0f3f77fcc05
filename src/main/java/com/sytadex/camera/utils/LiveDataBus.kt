/*
 * Process-wide map from string keys to SingleLiveEvent channels. The first with() call for a key
 * creates its event, and later calls get the same event back whatever type is passed, because the
 * cast is unchecked.
 */
package com.sytadex.camera.utils

import java.util.HashMap

class LiveDataBus private constructor() {
    private object SingletonHolder {
        val bus = LiveDataBus()
    }

    private val events = HashMap<String, SingleLiveEvent<Any>>()

    @Synchronized
    fun <T> with(key: String, type: Class<T>): SingleLiveEvent<T> {
        if (!events.containsKey(key)) {
            events[key] = com.sytadex.camera.utils.SingleLiveEvent()
        }
        return events[key] as SingleLiveEvent<T>
    }

    companion object {
        fun getInstance(): LiveDataBus {
            return SingletonHolder.bus
        }
    }
}
