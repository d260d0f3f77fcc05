/*
 * Android bound service that implements Downloader, keeping its state for the life of the service.
 * Clients bind to it and get the instance back through DownloaderBinder. appContext is set in
 * onCreate, so the lazy repository must not be touched before then. Coroutines use lifecycleScope,
 * and close pauses everything before stopping the service.
 */
package com.galrirel.swift.downloader.library.core.downloader

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.download.DownloadProgressListener
import app.runstate.RunStateController
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.database.TaskInfo
import com.galrirel.swift.downloader.library.database.TaskInfoRepository
import com.galrirel.swift.downloader.library.http.OkHttpFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class ForegroundServiceDownloader : LifecycleService(), Downloader {

    /**
     * Each bind returns a new binder, but every one hands back this same service instance.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return DownloaderBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Tells the system not to recreate the service after it kills the process, so queued work
        // does not restart on its own.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // Reading appContext before this assignment throws UninitializedPropertyAccessException,
        // because it is lateinit.
        appContext = applicationContext
    }

    val logTag: String = "ForegroundService"
    override fun close() {
        pauseAll()
        currentTask = null
        // Stops a started service; if clients are still bound, it keeps running until they unbind.
        stopSelf()
    }

    inner class DownloaderBinder : Binder() {
        fun getService(): ForegroundServiceDownloader = this@ForegroundServiceDownloader
    }

    override val okHttpClient: OkHttpClient by lazy {
        OkHttpFactory.create(DownloaderHolder.instance.getConfig(), listener,runState)
    }
    override var currentTask: TaskInfo? = null
    override lateinit var appContext: Context

    override val scope: CoroutineScope = lifecycleScope

    override val runState: RunStateController by lazy { RunStateController() }

    override val taskQueue: Queue<TaskInfo> by lazy { ConcurrentLinkedQueue<TaskInfo>() }

    /**
     * Lazy because appContext only exists after onCreate; the first access must come after that.
     */
    override val repository: TaskInfoRepository by lazy { TaskInfoRepository(appContext) }

    override val listener: DownloadProgressListener by lazy { createListener() }
}
