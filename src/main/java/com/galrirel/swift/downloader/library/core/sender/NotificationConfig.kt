package com.galrirel.swift.downloader.library.core.sender

/**
 * 通知配置类
 *
 * 包含通知通道的配置信息，如通道ID、通道名称等
 */
object NotificationConfig {
    /**
     * 通知通道ID
     * 在Android 8.0（API 26）及以上版本中，通知必须发送到某个通道
     */
    const val CHANNEL_ID = "NotificationSender"

    /**
     * 通知通道名称
     * 用户在系统设置中看到的通道名称
     */
    const val CHANNEL_NAME = "download"

    /**
     * 最大进度值，表示100%
     */
    const val MAX_PROGRESS = 100

    /**
     * 进度通知ID
     * 用于区分不同的通知，这里是下载进度通知
     */
    const val PROGRESS_NOTIFICATION_ID = 2234

    /**
     * 完成通知ID
     * 用于区分不同的通知，这里是下载完成通知
     */
    const val COMPLETED_NOTIFICATION_ID = 2277
}
