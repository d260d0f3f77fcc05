/*
 * Builds the download client with one timeout value for connecting and reading, plus a network
 * interceptor that wraps the body of each successful response. Nothing is read inside the
 * interceptor. Progress reports and the stop check happen on whichever thread later reads the
 * body, which in Downloader.fetch is the copy into the file.
 */
package com.galrirel.swift.downloader.library.http

import app.download.DownloadProgressListener
import app.runstate.RunStateController
import com.galrirel.swift.downloader.library.core.DownloadConfig
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.buffer
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 下载用的 OkHttpClient：响应体每读一块就向 listener 报告（续传时按 Content-Range 换算成整个文件的位置），
 * runState 停止后下一次读取即中断。
 */
object OkHttpFactory {

    fun create(config: DownloadConfig, listener: DownloadProgressListener, runState: RunStateController): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            .addNetworkInterceptor { chain -> track(chain.proceed(chain.request()), listener, runState) }
            .build()
    }

    private fun track(response: Response, listener: DownloadProgressListener, runState: RunStateController): Response {
        val body = response.body ?: return response
        // Failed responses are passed on unwrapped, so their bodies report no progress and ignore
        // the run state.
        if (!response.isSuccessful) return response
        // Content-Range: bytes start-end/total
        val range = response.header("Content-Range")?.let { Regex("""bytes (\d+)-\d+/(\d+)""").find(it) }
        val start = range?.groupValues?.get(1)?.toLong() ?: 0L
        val total = range?.groupValues?.get(2)?.toLong() ?: body.contentLength()
        val source = object : ForwardingSource(body.source()) {
            var read = start

            override fun read(sink: Buffer, byteCount: Long): Long {
                if (runState.isStopped) {
                    // The position reached so far is reported, then the exception ends the
                    // caller's copy loop.
                    listener.onDownloadPaused(read, total)
                    throw IOException("下载已暂停")
                }
                val count = super.read(sink, byteCount)
                if (count == -1L) {
                    // At the end of the stream the final position is reported and the count is not
                    // added to it.
                    listener.onDownloadFinished(read, total)
                } else {
                    read += count
                    listener.onProgress(read, total)
                }
                return count
            }
        }
        return response.newBuilder().body(source.buffer().asResponseBody(body.contentType(), body.contentLength())).build()
    }
}
