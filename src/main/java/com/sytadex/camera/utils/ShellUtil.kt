/*
 * Runs a command as a child process and collects its output, and opens the system installer for an
 * APK file. execute reads the error output on the calling thread while a helper thread copies
 * standard output. It then waits for that thread and joins both parts into one UTF-8 string. Any
 * exception yields null, and the streams are closed and the process destroyed in every case.
 * installApk uses a FileProvider content URI from Android N onward and a plain file URI before
 * that.
 */
package com.sytadex.camera.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import kotlin.concurrent.thread

object ShellUtil {
    // Runs the command and returns its error output, a newline, then its standard output
    fun execute(cmd: Array<String>): String? {
        // Stays null if starting the process or reading its output throws, so callers must handle
        // a null result.
        var result: String? = null
        var process: Process? = null
        var inputStream: InputStream? = null
        var errorStream: InputStream? = null
        try {
            val builder = ProcessBuilder(*cmd)
            //得到命令的输出信息
            val byteArrayOutputStream = ByteArrayOutputStream()
            process = builder.start()
            errorStream = process!!.errorStream
            // Standard output is drained beside the error output, so a child that fills one pipe
            // while the other is read does not block forever.
            val stdout = process!!.inputStream.also { inputStream = it }
            val outputBytes = ByteArrayOutputStream()
            val outputReader = thread { runCatching { stdout.copyTo(outputBytes) } }
            var i: Int
            while (errorStream.read().also { i = it } != -1) {
                byteArrayOutputStream.write(i)
            }
            // The newline is written even when either part is empty, so a command with no output
            // returns just "\n".
            byteArrayOutputStream.write('\n'.toInt())
            // Joining before the copy ensures outputBytes holds all of standard output when it is
            // appended after the error text.
            outputReader.join()
            outputBytes.writeTo(byteArrayOutputStream)
            result = String(byteArrayOutputStream.toByteArray(), Charsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                errorStream?.close()
                inputStream?.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            process?.destroy()
        }
        return result
    }

    fun installApk(mContext: Context, filePath: String) {
        val apkFile = File(filePath)
        val uri = Uri.fromFile(apkFile)
        val install = Intent(Intent.ACTION_VIEW)
        // From Android N, a file URI passed in an intent is rejected, so a content URI with a read
        // grant is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared in the app's manifest.
            val contentUri = FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", apkFile)
            install.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            install.setDataAndType(uri, "application/vnd.android.package-archive")
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        mContext.startActivity(install)
    }
}
