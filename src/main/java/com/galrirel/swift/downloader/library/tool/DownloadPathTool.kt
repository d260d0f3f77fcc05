/*
 * Picks a downloads folder, preferring the app's external files area and falling back to internal
 * storage, creates it when needed, and adds a case-insensitive .apk name check for strings.
 */
package com.galrirel.swift.downloader.library.tool

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 下载目录：应用私有的外部 Download 目录，没有外部存储时用内部 files/Download
 */
class DownloadPathTool(private val context: Context) {

    fun getDir(): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        return dir.absolutePath
    }
}

/**
 * 是否安卓应用文件（.apk）
 */
fun String.isApkFile(): Boolean = endsWith(".apk", ignoreCase = true)
