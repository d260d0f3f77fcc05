/*
 * Exercises DownloaderHolder end to end. The server is started per test, and the served APK bytes
 * are read from the classpath for comparison. listen resets the recorded progress, completion and
 * error and registers the callbacks after each download call. waitUntil then pumps the main looper
 * until the expected state appears. downloadAndCancel leaves a partial file and a pending task
 * row, which the cancel and resume tests start from. The rows are read back through
 * TaskInfoRepository.
 */
package com.galrirel.swift.downloader.library

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.widget.RemoteViews
import com.sytadex.camera.R
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.core.downloader.ForegroundServiceDownloader
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig
import com.galrirel.swift.downloader.library.database.TaskInfo
import com.galrirel.swift.downloader.library.database.TaskInfoRepository
import com.galrirel.swift.downloader.library.database.TaskStatus
import com.galrirel.swift.downloader.library.tool.DownloadPathTool
import com.sytadex.camera.initDownloadNotification
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.update.UpdateServer
import java.io.File

/** The download library against the local update stand-in: download, task rows, cancel, resume. */
@RunWith(RobolectricTestRunner::class)
class DownloaderHolderTest {
    private lateinit var app: Application
    private lateinit var dir: String
    private lateinit var url: String
    private lateinit var served: ByteArray
    private lateinit var repository: TaskInfoRepository
    /**
     * Re-read on every access. The holder is shared by all tests, which is why tearDown cancels
     * any running download.
     */
    private val holder get() = DownloaderHolder.instance

    private val progress = mutableListOf<Int>()
    private var completed: String? = null
    private var error: Throwable? = null

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        url = UpdateServer.start(0) + "files/Anxinbao-1.0.5.apk"
        // The resource name is relative, so it resolves in UpdateServer's package.
        served = UpdateServer::class.java.getResourceAsStream("files/Anxinbao-1.0.5.apk")!!.use { it.readBytes() }
        dir = DownloadPathTool(app).getDir()
        repository = TaskInfoRepository(app)
        DownloaderHolder.initialize(app)
        // Resume is on by default here; withoutResumeStartsOver switches it off after cancelling.
        DownloaderHolder.config().resumeEnabled = true
    }

    @After
    fun tearDown() {
        holder.cancel()
        UpdateServer.stop()
    }

    @Test
    fun downloadWritesFileAndCompletedTask() {
        holder.download(false, url, dir, "Anxinbao.apk")
        listen()
        waitUntil { completed != null }

        assertEquals("$dir/Anxinbao.apk", completed)
        assertArrayEquals(served, File(dir, "Anxinbao.apk").readBytes())
        // The final progress report is 100 once completion has been reported.
        assertEquals(100, progress.last())
        val task = tasks().single()
        assertEquals(TaskStatus.STATUS_COMPLETED, task.status)
        assertEquals(served.size.toLong(), task.downloadedBytes)
        assertEquals(served.size.toLong(), task.totalBytes)
    }

    @Test
    fun cancelStopsAndKeepsPartialTask() {
        downloadAndCancel()

        val file = File(dir, "Anxinbao.apk")
        val task = tasks().single()
        // The partial file holds at least one byte and less than the whole APK.
        assertTrue(file.length() in 1 until served.size)
        // The row's byte count matches the bytes on disk, which is what a resumed download
        // continues from.
        assertEquals(file.length(), task.downloadedBytes)
        assertEquals(served.size.toLong(), task.totalBytes)
        // A cancelled download reports neither completion nor an error.
        assertNull(completed)
        assertNull(error)
    }

    @Test
    fun resumeContinuesPartialFile() {
        val cancelledAt = downloadAndCancel()
        val id = tasks().single().id

        holder.download(false, url, dir, "Anxinbao.apk")
        listen()
        waitUntil { completed != null }

        // Resuming a run cancelled at, say, 3 percent must report above 3 first, showing it did
        // not restart from zero.
        assertTrue("resumed from ${progress.first()}%", progress.first() > cancelledAt)
        assertArrayEquals(served, File(dir, "Anxinbao.apk").readBytes())
        assertEquals(TaskStatus.STATUS_COMPLETED, tasks().single { it.id == id }.status)
    }

    @Test
    fun withoutResumeStartsOver() {
        val cancelledAt = downloadAndCancel()
        // Switched off only after the partial file and row exist, so the next download must ignore
        // them.
        DownloaderHolder.config().resumeEnabled = false

        holder.download(false, url, dir, "Anxinbao.apk")
        listen()
        waitUntil { completed != null }

        // The first report equals the percentage at which the earlier run was cancelled, meaning
        // the run began again from the start.
        assertEquals(cancelledAt, progress.first())
        assertArrayEquals(served, File(dir, "Anxinbao.apk").readBytes())
    }

    @Test
    fun failedDownloadReportsErrorAndLeavesTaskUnfinished() {
        val missing = url.replace("Anxinbao-1.0.5.apk", "missing.apk")
        holder.download(false, missing, dir, "missing.apk")
        listen()
        waitUntil { error != null }

        // A 404 from the server surfaces as this error message.
        assertEquals("HTTP 404", error!!.message)
        // The failed task's row stays pending instead of being marked completed.
        assertEquals(TaskStatus.STATUS_PENDING, tasks().single { it.url == missing }.status)
    }

    @Test
    fun foregroundDownloadRunsInServiceWithNotifications() {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().initDownloadNotification()
        val service = Robolectric.setupService(ForegroundServiceDownloader::class.java)
        val intent = Intent(app, ForegroundServiceDownloader::class.java)
        // Binding to the service intent returns this service's binder, so the holder works with
        // the instance Robolectric created.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))

        holder.download(true, url, dir, "Anxinbao.apk")
        listen()
        waitUntil { completed != null }

        assertArrayEquals(served, File(dir, "Anxinbao.apk").readBytes())
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        assertNotNull(manager.getNotificationChannel(NotificationConfig.CHANNEL_ID))
        // The progress notification is gone once the download has completed.
        assertNull(notifications.getNotification(NotificationConfig.PROGRESS_NOTIFICATION_ID))
        val done = notifications.getNotification(NotificationConfig.COMPLETED_NOTIFICATION_ID)
        // The completed notification's content intent opens the APK as a package archive for
        // installing.
        val install = shadowOf(done.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // the completed views carry their own bar and text only, not every progress update before
        val fresh = RemoteViews(app.packageName, R.layout.notify_download).apply {
            setProgressBar(R.id.pb_progress, 100, 100, false)
            setTextViewText(R.id.tv_progress, "下载完成")
        }
        // Parcel sizes match only if the completed views hold just these two updates; views that
        // kept every earlier progress update would be larger.
        assertEquals(parcelSize(fresh), parcelSize(done.bigContentView))
    }

    /** Starts a download, cancels it at its first progress report; returns that percentage. */
    private fun downloadAndCancel(): Int {
        var cancelledAt = -1
        holder.download(false, url, dir, "Anxinbao.apk")
        listen()
        // cancelledAt guards the callback so that cancel runs only on the first report.
        holder.onProgress {
            if (cancelledAt < 0) {
                cancelledAt = it
                holder.cancel()
            }
        }
        // Cancelling leaves the single row pending; waiting for that ensures the cancel has
        // finished.
        waitUntil { tasks().singleOrNull()?.status == TaskStatus.STATUS_PENDING }
        // A value strictly between 0 and 100 guarantees the file is partial.
        assertTrue(cancelledAt in 1 until 100)
        return cancelledAt
    }

    private fun listen() {
        progress.clear()
        completed = null
        error = null
        holder.onProgress { progress.add(it) }
            .onSpeed { _, _ -> }
            .onComplete { path, name, _ -> completed = "$path/$name" }
            .onError { error = it }
    }

    /**
     * The parcel is recycled after its data size is read.
     */
    private fun parcelSize(views: RemoteViews): Int =
        Parcel.obtain().run { views.writeToParcel(this, 0); dataSize().also { recycle() } }

    /**
     * getAllTasks is a suspend call, so it runs blocking on the test thread.
     */
    private fun tasks(): List<TaskInfo> = runBlocking { repository.getAllTasks() }

    private fun waitUntil(done: () -> Boolean) {
        // After 20 seconds, check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs work posted to the main looper. The short sleep gives background threads
            // time before the next poll.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
