/*
 * Default behaviour shared by downloader implementations, which supply the client, scope, run
 * state, queue, repository and listener. download queues a task, and when the downloader is idle,
 * startNext takes one task at a time. For each task it starts the run state, fetches on the IO
 * dispatcher, saves the result in the repository and reports through DownloaderHolder, then moves
 * on to the next task. fetch uses the stored row to decide between a Range request and a fresh
 * start. createListener turns byte counts into percent, speed and time left.
 */
package com.galrirel.swift.downloader.library.core.downloader

import android.content.Context
import app.download.DownloadProgressListener
import app.runstate.RunStateController
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.database.TaskInfo
import com.galrirel.swift.downloader.library.database.TaskInfoRepository
import com.galrirel.swift.downloader.library.database.TaskStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Queue

/**
 * 下载器契约
 *
 * 任务排队后逐个下载：文件写入 filePath/fileName，任务行记入 Room，
 * 进度经 listener 上报；runState 停止即暂停（取消），已下载的部分留在磁盘上，
 * DownloadConfig.resumeEnabled 为 true 时下次同一 URL 的任务从断点续传。
 */
interface Downloader {
    val okHttpClient: OkHttpClient
    var currentTask: TaskInfo?
    var appContext: Context
    val scope: CoroutineScope
    val runState: RunStateController
    val taskQueue: Queue<TaskInfo>
    val repository: TaskInfoRepository
    val listener: DownloadProgressListener

    fun close()

    /**
     * 添加下载任务，空闲时立即开始
     */
    fun download(url: String, dir: String, fileName: String) {
        // The id is the current time in milliseconds and both byte counts start at zero; fetch
        // later copies in the id of a matching stored row.
        taskQueue.offer(TaskInfo(System.currentTimeMillis(), fileName, dir, url, 0L, 0L, TaskStatus.STATUS_PENDING))
        // While a task is running, currentTask is set, so this call only queues.
        if (currentTask == null) startNext()
    }

    /**
     * 暂停当前任务并清空队列
     */
    fun pauseAll() {
        taskQueue.clear()
        // The queue is cleared first, so the startNext call after the failed task finds nothing
        // left to run.
        runState.stop()
    }

    /**
     * 进度监听：记录当前任务的字节数，百分比变化时连同速度交给 DownloaderHolder
     */
    fun createListener(): DownloadProgressListener = object : DownloadProgressListener {
        private var task: TaskInfo? = null
        // -1 makes sure the first report for a task is always posted, even at 0%.
        private var percent = -1
        private var lastBytes = 0L
        private var lastTime = 0L

        override fun onProgress(downloadBytes: Long, totalBytes: Long) {
            val current = currentTask ?: return
            val now = System.nanoTime()
            // A new task resets the baseline, so its speed is measured from its own first report.
            if (task !== current) {
                task = current
                percent = -1
                lastBytes = downloadBytes
                lastTime = now
            }
            current.downloadedBytes = downloadBytes
            current.totalBytes = totalBytes
            // Integer percent with truncation: 512,000 of 2,048,000 bytes gives 25. A total of
            // zero or less gives 0.
            val progress = if (totalBytes > 0) (downloadBytes * 100 / totalBytes).toInt() else 0
            // Reports that stay within the same whole percent are dropped, which limits the hops
            // to the main thread.
            if (progress == percent) return
            percent = progress
            // Speed covers the bytes since the last posted percent. For example, 256,000 bytes in
            // 0.5 s gives 512,000 B/s, and with 1,536,000 bytes left that means 3 seconds.
            val seconds = (now - lastTime) / 1_000_000_000.0
            val speed = if (seconds > 0) ((downloadBytes - lastBytes) / seconds).toLong() else 0L
            val left = if (speed > 0) (totalBytes - downloadBytes) / speed else 0L
            lastBytes = downloadBytes
            lastTime = now
            DownloaderHolder.instance.postProgress(current, progress, speed, left)
        }

        override fun onDownloadFinished(downloadBytes: Long, totalBytes: Long) {
            currentTask?.downloadedBytes = downloadBytes
        }

        override fun onDownloadPaused(downloadBytes: Long, totalBytes: Long) {
            currentTask?.downloadedBytes = downloadBytes
        }
    }

    private fun startNext() {
        val task = taskQueue.poll() ?: return
        // currentTask is set before the coroutine starts, so a download call in between only
        // queues.
        currentTask = task
        // Restarts the run state that pauseAll stopped, so reads for the new task are not
        // interrupted.
        runState.start()
        scope.launch {
            val file = File(task.filePath, task.fileName)
            try {
                withContext(Dispatchers.IO) { fetch(task, file) }
                task.status = TaskStatus.STATUS_COMPLETED
                // Sizes are taken from the file on disk, which for a resumed task includes the
                // bytes from earlier runs.
                task.downloadedBytes = file.length()
                task.totalBytes = file.length()
                repository.updateTaskInfo(task)
                currentTask = null
                DownloaderHolder.instance.postComplete(task)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 暂停或失败：记下磁盘上已有的字节数，任务保持未完成
                task.status = TaskStatus.STATUS_PENDING
                task.downloadedBytes = file.length()
                repository.updateTaskInfo(task)
                currentTask = null
                // A stopped run state means pauseAll caused the failure, so the notification is
                // cancelled and onError is not called.
                if (runState.isStopped) DownloaderHolder.instance.postCancel(task)
                else DownloaderHolder.instance.postError(task, e)
            }
            // Runs after both outcomes; after pauseAll the queue is empty and startNext returns at
            // once.
            startNext()
        }
    }

    private suspend fun fetch(task: TaskInfo, file: File) {
        // A stored row matches when both the absolute path and the URL are equal; its id is copied
        // into task.
        val saved = repository.getAllTasks().firstOrNull { it.getAbsolutePath() == task.getAbsolutePath() && it.url == task.url }
        if (saved != null) task.id = saved.id
        // The download resumes only when resuming is enabled and a stored row exists that is not
        // completed and whose file has bytes. Otherwise the file is deleted and the download
        // starts from zero.
        val resume = DownloaderHolder.instance.getConfig().resumeEnabled &&
                saved != null && saved.status != TaskStatus.STATUS_COMPLETED && file.length() > 0
        if (!resume) file.delete()
        File(task.filePath).mkdirs()
        // The byte count equals the file length, so the Range header asks for what is missing:
        // 1,000 bytes on disk sends bytes=1000-.
        task.downloadedBytes = file.length()
        task.totalBytes = saved?.totalBytes ?: 0L
        task.status = TaskStatus.STATUS_DOWNLOADING
        repository.insertTaskInfo(task)
        val request = Request.Builder().url(task.url)
            .apply { if (task.downloadedBytes > 0) header("Range", "bytes=${task.downloadedBytes}-") }
            .build()
        okHttpClient.newCall(request).execute().use { response ->
            // 续传时文件已完整
            if (response.code == 416 && task.downloadedBytes == task.totalBytes) return
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            // The file is appended to only on a 206 reply; a 200 reply rewrites the file from the
            // start.
            FileOutputStream(file, response.code == 206).use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }
}
