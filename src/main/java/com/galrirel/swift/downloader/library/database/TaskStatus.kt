package com.galrirel.swift.downloader.library.database

/**
 * 任务状态常量定义
 *
 * 定义下载任务在不同状态间转换的常量值
 */
object TaskStatus {
    /**
     * 等待下载
     */
    const val STATUS_PENDING = 0

    /**
     * 正在下载
     */
    const val STATUS_DOWNLOADING = 1

    /**
     * 下载完成
     */
    const val STATUS_COMPLETED = 2
}
