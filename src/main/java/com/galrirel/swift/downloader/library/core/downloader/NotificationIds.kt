package com.galrirel.swift.downloader.library.core.downloader

/**
 * Holds a single fixed notification id shared within this downloader package.
 */
object NotificationIds {
    const val FOREGROUND_NOTIFICATION_ID = 2888

}
