/*
 * Android ViewModel implementation of Downloader whose state lives as long as the ViewModel does.
 * The HTTP client, listener and run state are built lazily and tied together through
 * OkHttpFactory, while coroutines run in viewModelScope. Clearing the ViewModel pauses all work,
 * drops the current task and releases the shared manager from DownloaderHolder.
 */
package com.galrirel.swift.downloader.library.core.downloader

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadProgressListener
import app.runstate.RunStateController
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.database.TaskInfo
import com.galrirel.swift.downloader.library.database.TaskInfoRepository
import com.galrirel.swift.downloader.library.http.OkHttpFactory
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentLinkedQueue

class DefaultDownloader(application: Application) :
    AndroidViewModel(application), Downloader {

    /**
     * Built lazily on first use, which also creates the lazy listener and runState it is wired
     * to.
     */
    override val okHttpClient: OkHttpClient by lazy {
        OkHttpFactory.create(
            DownloaderHolder.instance.getConfig(),
            listener,
            runState
        )
    }

    override var currentTask: TaskInfo? = null
    override var appContext: Context = application.applicationContext
    /**
     * viewModelScope cancels its coroutines when the ViewModel is cleared, so work started here
     * does not outlive it.
     */
    override val scope: CoroutineScope = viewModelScope

    override val runState: RunStateController by lazy { RunStateController() }
    override val taskQueue: ConcurrentLinkedQueue<TaskInfo> by lazy { ConcurrentLinkedQueue<TaskInfo>() }
    override val repository: TaskInfoRepository
        get() = _repository

    /**
     * Built eagerly at construction; appContext must stay declared above this line, or it would
     * not yet be set when the repository reads it.
     */
    private val _repository: TaskInfoRepository = TaskInfoRepository(appContext)
    override val listener: DownloadProgressListener by lazy { createListener() }


    /**
     * Runs once when the owning ViewModelStore clears this ViewModel; the toast shows after
     * cleanup has finished.
     */
    override fun onCleared() {
        super.onCleared()
        close()
        Toast.makeText(getApplication(), "已销毁", Toast.LENGTH_SHORT).show()
    }

    override fun close() {
        pauseAll()
        currentTask = null
        DownloaderHolder.instance.getManager().release()
    }

}
