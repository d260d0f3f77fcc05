package com.sytadex.camera.base

import android.app.Application
import com.sytadex.camera.utils.ScreenAdapter

/**
 * The app's Application. initialize() runs once the user has accepted the privacy dialog.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // The layout helpers of the privacy dialog already need the screen sizes.
        ScreenAdapter.init(this)
    }

    /** Sets up what the screens rely on: the screen sizes (measured once) and the image pipeline. */
    fun initialize() {
        ScreenAdapter.init(this)
        ImageCacheConfig.init(this)
    }

    companion object {
        private var app: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication? = app
    }
}
