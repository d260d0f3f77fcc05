/*
 * Gates message output on AppBuildConfig.logEnabled. For each enabled call it reads the calling
 * frame from a fresh Throwable stack trace into the shared fileName, methodName and lineNumber
 * fields, then formats the message with them. updateCallerInfo must run before formatMessage,
 * because formatMessage reads those fields rather than taking arguments. Since the fields live on
 * the singleton, they hold whatever the latest call wrote. logWtf passes its text to
 * android.util.Log under TAG, with the file name prepended.
 */
package com.sytadex.camera.utils

import android.util.Log

import com.sytadex.camera.AppBuildConfig

/**
 * 日志定义类
 */
object AppLogger {
    const val TAG = "LYB"
    var fileName: String? = null
    var methodName: String? = null
    var lineNumber = 0
    /**
     * Index 0 is the log method that created the Throwable, so index 1 is the code that called it.
     * Calling this from one helper level deeper would shift the frame and record the wrong caller.
     */
    private fun updateCallerInfo(sElements: Array<StackTraceElement>) {
        fileName = sElements[1].fileName
        methodName = sElements[1].methodName
        lineNumber = sElements[1].lineNumber
    }

    fun logLong(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        val text = "$fileName：：" + formatMessage(message)
        // Splits the text into 4000-character slices only when it is longer than that. A
        // 9000-character text gives slices starting at 0, 4000 and 8000, and the last one runs to
        // the end.
        if (text.length > 4000) {
            var i = 0
            while (i < text.length) {
                if (i + 4000 < text.length) {
                    TAG + i
                    text.substring(i, i + 4000)
                } else {
                    TAG + i
                    text.substring(i)
                }
                i += 4000
            }
        }
    }

    fun logDebug(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        formatMessage(message)
    }

    fun logError(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        formatMessage(message)
    }

    fun logInfo(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        formatMessage(message)
    }

    /**
     * 打印TF级别的Log
     *
     * @param message 内容
     */
    fun logWtf(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        Log.wtf(TAG, "$fileName：：" + formatMessage(message))
    }

    fun logWarning(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        formatMessage(message)
    }

    fun logVerbose(message: String) {
        if (!isEnabled()) {
            return
        }
        val sElements = Throwable().stackTrace
        updateCallerInfo(sElements)
        formatMessage(message)
    }

    /**
     * 构造Log格式。
     *
     * @param log 内容
     * @return 日志格式
     */
    private fun formatMessage(log: String?): String {
        // Example: methodName onCreate, lineNumber 42 and log hello give [onCreate:42]==hello,
        // while a null log prints as null.
        return "[$methodName:$lineNumber]==$log"
    }

    // 获取当前Log是否开启
    fun isEnabled(): Boolean {
        return AppBuildConfig.logEnabled
    }
}
