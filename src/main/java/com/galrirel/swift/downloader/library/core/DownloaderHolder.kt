/*
 * Callers go through one shared instance to start downloads and register callbacks, and the
 * downloaders report back through its internal post methods. Each post runs on the main thread,
 * calls the registered callback and, if the shared config enables notifications, drives the
 * notification sender. initialize has to be called before the first download, because getManager
 * builds the DownloaderManager from the stored Application. The application, config and sender are
 * kept in the companion object, while the callbacks belong to the instance.
 */
package com.galrirel.swift.downloader.library.core

import android.app.Application
import android.os.Looper
import com.galrirel.swift.downloader.library.core.sender.AbstractNotificationSender
import com.galrirel.swift.downloader.library.database.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 下载入口
 *
 * initialize 后通过 instance.download 下载；回调（onProgress/onSpeed/onComplete/onError）
 * 与通知都在主线程发出。进度回调完成前下载线程等待，所以回调里的 cancel 在读下一块之前生效。
 */
class DownloaderHolder private constructor() {

    /**
     * Each callback is a single slot: registering again replaces the earlier callback, and while a
     * slot is null the matching post skips it.
     */
    private var progressCallback: ((Int) -> Unit)? = null
    private var speedCallback: ((Long, Long) -> Unit)? = null
    private var completeCallback: ((String, String, String) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null

    /**
     * Null until the first getManager call, and set back to null when initialize switches to
     * another Application.
     */
    private var downloaderManager: DownloaderManager? = null

    fun getConfig(): DownloadConfig = config

    /**
     * checkNotNull throws IllegalStateException with this message when no Application is stored.
     * Otherwise the manager is created once and reused.
     */
    fun getManager(): DownloaderManager = downloaderManager
        ?: DownloaderManager(checkNotNull(application) { "DownloaderHolder.initialize 未调用" }).also { downloaderManager = it }

    /**
     * @param foreground true 时由前台服务 ForegroundServiceDownloader 下载，否则由 DefaultDownloader
     * @param dir 保存目录
     */
    fun download(foreground: Boolean, url: String, dir: String, fileName: String) {
        // A service-backed downloader may only be handed over after the bind completes. Errors
        // from obtaining a downloader carry no task, so they reach onError without a notification.
        getManager().obtain(foreground, { it.download(url, dir, fileName) }, { postError(null, it) })
    }

    /** 进度（百分比） */
    fun onProgress(callback: (Int) -> Unit): DownloaderHolder = apply { progressCallback = callback }

    /** 速度（字节/秒）与剩余秒数 */
    fun onSpeed(callback: (Long, Long) -> Unit): DownloaderHolder = apply { speedCallback = callback }

    /** 完成：保存目录、文件名、URL */
    fun onComplete(callback: (String, String, String) -> Unit): DownloaderHolder = apply { completeCallback = callback }

    fun onError(callback: (Throwable) -> Unit): DownloaderHolder = apply { errorCallback = callback }

    /**
     * 删除该 URL 的任务记录
     */
    fun clearTask(url: String) {
        // With no active downloader there is no scope or repository to use, so the call does
        // nothing.
        val downloader = getManager().current() ?: return
        downloader.scope.launch { downloader.repository.deleteByUrl(url) }
    }

    /**
     * 停止当前下载并清空队列，已下载的部分与任务记录保留
     */
    fun cancel() {
        getManager().current()?.pauseAll()
    }

    internal fun postProgress(task: TaskInfo, progress: Int, speed: Long, secondsLeft: Long) = onMain {
        progressCallback?.invoke(progress)
        // Speed is posted in the same main-thread block right after progress, so each onSpeed call
        // follows its onProgress.
        speedCallback?.invoke(speed, secondsLeft)
        if (config.notifyEnabled) sender?.showProgressNotification(progress, task.fileName)
    }

    internal fun postComplete(task: TaskInfo) = onMain {
        // The progress notification is cancelled before the completed one is shown.
        if (config.notifyEnabled) sender?.run {
            cancelNotification()
            showCompletedNotification(task.fileName, task.filePath)
        }
        completeCallback?.invoke(task.filePath, task.fileName, task.url)
    }

    internal fun postCancel(task: TaskInfo) = onMain {
        sender?.cancelNotification()
    }

    internal fun postError(task: TaskInfo?, error: Throwable) = onMain {
        // The status notification needs a task for its file name, so errors without a task only
        // reach the callback.
        if (config.notifyEnabled && task != null) sender?.showStatusNotification(task.fileName)
        errorCallback?.invoke(error)
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs directly; runBlocking there would wait for the very
        // thread that has to run the block.
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else runBlocking(Dispatchers.Main) { block() }
    }

    companion object {
        private var application: Application? = null
        private val config = DownloadConfig()
        private var sender: AbstractNotificationSender? = null

        /**
         * The instance is created on first access, and the same object is returned every time
         * after that.
         */
        val instance: DownloaderHolder by lazy { DownloaderHolder() }

        /**
         * 绑定到应用；换了应用时停下旧的下载器，旧的通知发送器也不再使用
         */
        fun initialize(app: Application) {
            // Calling again with the same Application does nothing, so the current manager and
            // sender stay in place.
            if (application === app) return
            application = app
            sender = null
            // Stopping the run state first makes the active download fail on its next read;
            // release then unbinds any service.
            instance.downloaderManager?.run {
                current()?.pauseAll()
                release()
            }
            instance.downloaderManager = null
        }

        fun config(): DownloadConfig = config

        /**
         * 设置通知发送器并创建其通知渠道
         */
        fun setNotificationSender(notificationSender: AbstractNotificationSender) {
            notificationSender.createNotificationChannel()
            sender = notificationSender
        }
    }
}
