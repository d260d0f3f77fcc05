/*
 * Mutable download settings; the seconds and milliseconds timeouts are separate fields, each set
 * independently.
 */
package com.galrirel.swift.downloader.library.core

class DownloadConfig {
    var timeoutSeconds: Long = 300L // 默认5分钟超时
    var notifyEnabled = true  // 是否启用通知
    var resumeEnabled = true  // 是否启用断点续传
    var verbose: Boolean = false// 是否显示详细日志
    var timeoutMillis: Int = 300000 // 默认5分钟
}
