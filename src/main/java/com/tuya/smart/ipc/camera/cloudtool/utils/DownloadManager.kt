/*
 * Downloads a URL asynchronously with OkHttp into a named file, optionally decrypting the body
 * with AES-CBC when a key is given. download enqueues the call; onResponse runs on OkHttp's worker
 * thread, swaps in decryptStream's stream when a key is set, copies the body in 2048-byte chunks
 * and reports progress, success or failure to an OnDownloadListener. Each listener call is posted
 * through a main-looper Handler, so callbacks run on the UI thread. getFileName derives a file
 * name from a URL.
 */
package com.tuya.smart.ipc.camera.cloudtool.utils

import android.os.Handler
import android.os.Looper

import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolConstants

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object DownloadManager {

    const val TAG = CloudToolConstants.TAG
    /**
     * Every listener callback is posted here, so it runs on the main thread while the copy runs on
     * the worker thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Expects a 64-byte header: 4 bytes skipped, a 16-byte IV, then 44 more skipped, followed by
     * AES/CBC/PKCS5 ciphertext. A null body or a read returning fewer than 16 IV bytes throws
     * IOException.
     */
    fun decryptStream(responseBody: ResponseBody?, key: ByteArray?): InputStream {
        val inputStream: InputStream? = responseBody?.byteStream()
        val iv = ByteArray(16)
        inputStream?.skip(4)
        val len: Int? = inputStream?.read(iv)
        if (len != 16) throw IOException("iv length error")
        inputStream!!.skip(44)
        // A key of a length AES does not accept makes cipher.init throw, which download reports as
        // a decryption failure.
        val skeySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val ivParameterSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
        // The cipher wraps a second byteStream() of the same body, which continues after the
        // header bytes already consumed above.
        return CipherInputStream(responseBody!!.byteStream(), cipher)
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的目录
     * @param saveName 保存的文件名
     * @param listener 下载监听
     */
    fun download(url: String, saveDir: String, saveName: String, key: ByteArray?, listener: OnDownloadListener): Call {
        // Each download builds its own client; the call is enqueued at once and returned so the
        // caller can cancel it.
        val request = Request.Builder().url(url).addHeader("Connection", "close").build()
        val okHttpClient = OkHttpClient.Builder().build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    listener.onDownloadFailed(e.message)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                val buf = ByteArray(2048)
                var len: Int
                var sum: Long = 0
                // The directory is created before the body is read; if mkdirs fails, opening the
                // file output stream throws and is reported as a failure.
                val dir = File(saveDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                try {
                    // A null body is reported through the outer catch using this exception's
                    // message.
                    inputStream = response.body?.byteStream() ?: throw Exception("inputStream is null")
                    if (key != null) {
                        try {
                            inputStream = decryptStream(response.body, key)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            inputStream?.close()
                            handler.post {
                                listener.onDownloadFailed("Decryption failed!")
                            }
                            // This return still runs the finally block below, which closes the
                            // stream again.
                            return
                        }
                    }
                    // The 64-byte header of an encrypted body is not part of the file.
                    val total = (response.body?.contentLength() ?: 0) - (if (key != null) 64 else 0)
                    val file = File(saveDir, saveName)
                    // An existing file of the same name is deleted, so a rerun replaces it rather
                    // than appending.
                    if (file.exists()) {
                        file.delete()
                    }
                    fos = FileOutputStream(file)
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        // Progress is reported after each read of up to 2048 bytes. For example,
                        // 1024 of 4096 bytes gives 25. An unknown length (-1) reports none.
                        val progress = (sum * 1.0f / total * 100).toInt()
                        if (total > 0) handler.post {
                            listener.onDownloading(progress)
                        }
                    }
                    fos.flush()
                    // Success is posted only after the stream reaches end of data and the output
                    // is flushed.
                    handler.post {
                        listener.onDownloadSuccess(file.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.post {
                        // A failure whose cause is a GeneralSecurityException while a key is set
                        // is reported as "Decryption failed!"; any other failure passes the
                        // exception message, which may be null.
                        listener.onDownloadFailed(if (key != null && e.cause is GeneralSecurityException) "Decryption failed!" else e.message)
                    }
                } finally {
                    // Close errors are swallowed so they cannot post a second result after success
                    // or failure.
                    try {
                        inputStream?.close()
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
        return call
    }

    /**
     * Implementations receive every callback on the main thread; exactly one of success or failure
     * is posted per response.
     */
    interface OnDownloadListener {
        fun onDownloadSuccess(filePath: String)

        fun onDownloading(progress: Int)

        fun onDownloadFailed(message: String?)
    }

    fun getFileName(url: String): String {
        var separatorIndex = url.indexOf("?")
        if (separatorIndex <= 0) {
            separatorIndex = url.length
        }
        // The name is the last path segment before the query, which may hold slashes of its own.
        return url.substring(url.lastIndexOf("/", separatorIndex) + 1, separatorIndex)
    }
}
