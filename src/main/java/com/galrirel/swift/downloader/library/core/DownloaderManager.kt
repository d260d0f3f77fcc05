/*
 * Keeps at most one downloader and replaces it when the caller asks for the other kind: the old
 * one is closed and any binding is released before the new one is made. A plain downloader is
 * ready immediately. A service-backed one arrives in onServiceConnected, so ready may run after
 * obtain has returned.
 */
package com.galrirel.swift.downloader.library.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.galrirel.swift.downloader.library.core.downloader.DefaultDownloader
import com.galrirel.swift.downloader.library.core.downloader.Downloader
import com.galrirel.swift.downloader.library.core.downloader.ForegroundServiceDownloader

/**
 * 持有正在使用的下载器：DefaultDownloader，或绑定的 ForegroundServiceDownloader
 */
class DownloaderManager(private val app: Application) {
    private var downloader: Downloader? = null
    private var connection: ServiceConnection? = null

    fun current(): Downloader? = downloader

    /**
     * 取得所需种类的下载器（前台服务需先绑定），就绪后交给 ready
     */
    fun obtain(foreground: Boolean, ready: (Downloader) -> Unit, failed: (Throwable) -> Unit) {
        val current = downloader
        // The current downloader is reused only when it is a ForegroundServiceDownloader exactly
        // when foreground is true.
        if (current != null && (current is ForegroundServiceDownloader) == foreground) return ready(current)
        current?.close()
        release()
        // release has already run, so a plain downloader is never left holding a service binding.
        if (!foreground) return ready(DefaultDownloader(app).also { downloader = it })
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A binder of another type reports failure through failed instead of throwing, and
                // downloader stays null.
                val binder = service as? ForegroundServiceDownloader.DownloaderBinder
                    ?: return failed(IllegalStateException("下载服务不可用"))
                ready(binder.getService().also { downloader = it })
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Only the reference is dropped; connection stays set, so a later release still
                // unbinds.
                downloader = null
            }
        }
        connection = conn
        app.bindService(Intent(app, ForegroundServiceDownloader::class.java), conn, Context.BIND_AUTO_CREATE)
    }

    /**
     * 解除服务绑定并放下下载器
     */
    fun release() {
        connection?.let { app.unbindService(it) }
        connection = null
        downloader = null
    }
}
