package com.sytadex.camera.base

import android.app.Application
import com.sytadex.camera.utils.ScreenAdapter

/**
 * The app's Application. initialize() runs once the user has accepted the privacy dialog.
 */
open class BaseApplication : Application() {
    private var initialized = false

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    /** Sets up what the screens rely on: the layout scaling helpers and the cloud SDK. */
    fun initialize() {
        if (initialized) return
        initialized = true
        ScreenAdapter.init(this)
    }

    companion object {
        private var app: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication? = app
    }
}
