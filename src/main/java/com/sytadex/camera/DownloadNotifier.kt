/*
 * Turns on the downloader library's notifications and installs a sender that builds each download
 * notification from two custom RemoteViews layouts: a large one with a progress bar and text, and
 * a collapsed one with text only. The library calls the three build methods. Progress and
 * completed rebuild both views and store them in the shared bigViews and collapsedViews vars. The
 * status builder shows whatever those vars last held: the text of the latest progress or completed
 * call, or the blank layouts if neither has run yet. A finished APK gets a tap action that opens
 * the system installer.
 */
package com.sytadex.camera

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.galrirel.swift.downloader.library.core.DownloaderHolder
import com.galrirel.swift.downloader.library.core.sender.AbstractNotificationSender
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.CHANNEL_ID
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.MAX_PROGRESS
import com.galrirel.swift.downloader.library.tool.isApkFile
import java.io.File

/**
 * 初始化 下载通知
 * */
fun FragmentActivity.initDownloadNotification() {
    // The holder is initialized before its config and sender are used; each call of this function
    // hands the holder a new sender object.
    DownloaderHolder.initialize(application)
    DownloaderHolder.config().notifyEnabled = true

    // The progress and completed builders make these two RemoteViews anew, so their actions do not
    // pile up over many updates; the status builder reuses the last ones with their text.
    var bigViews = RemoteViews(packageName, R.layout.notify_download)
    var collapsedViews = RemoteViews(packageName, R.layout.notify_download_custom)
    // The sender outlives this activity, so it holds only the application.
    val app = application
    DownloaderHolder.setNotificationSender(object : AbstractNotificationSender(application) {
        override fun buildProgressNotification(
            progress: Int,
            fileName: String
        ): Notification {
            // Reassigning the shared vars rather than making locals is what lets
            // buildStatusNotification show this latest percentage.
            bigViews = RemoteViews(app.packageName, R.layout.notify_download)
            collapsedViews = RemoteViews(app.packageName, R.layout.notify_download_custom)
            //显示进度条
            bigViews.setProgressBar(R.id.pb_progress, MAX_PROGRESS, progress, false)
            // Only the big view has a progress bar, while both views show the text; for example,
            // progress 42 gives "已下载42%".
            bigViews.setTextViewText(R.id.tv_progress, "已下载${progress}%")
            collapsedViews.setTextViewText(R.id.tv_progress, "已下载${progress}%")
            // setOnlyAlertOnce keeps each progress update to an already shown notification from
            // sounding again, and the large icon bitmap is decoded anew on every update.
            return NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_small) //状态栏中　指示图标
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        app.resources,
                        R.mipmap.logo_large,
                        null
                    )
                ) //这个是下拉状态栏里面,指示图标
                .setOnlyAlertOnce(true)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedViews)
                .setCustomBigContentView(bigViews)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
        }

        // The completed state pins the bar at 100 of 100 and swaps the text.
        override fun buildCompletedNotification(
            filePath: String,
            fileName: String
        ): Notification {
            bigViews = RemoteViews(app.packageName, R.layout.notify_download)
            collapsedViews = RemoteViews(app.packageName, R.layout.notify_download_custom)
            //显示进度条
            bigViews.setProgressBar(R.id.pb_progress, MAX_PROGRESS, MAX_PROGRESS, false)
            bigViews.setTextViewText(R.id.tv_progress, "下载完成")
            collapsedViews.setTextViewText(R.id.tv_progress, "下载完成")
            //判断是否是安卓应用文件
            return if (fileName.isApkFile())
                // Only a name that isApkFile accepts gets a content intent; for any other file,
                // tapping the notification has no action set here.
                NotificationCompat.Builder(app, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.logo_small) //状态栏中　指示图标
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            app.resources,
                            R.mipmap.logo_large,
                            null
                        )
                    ) //这个是下拉状态栏里面,指示图标
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(collapsedViews)
                    .setCustomBigContentView(bigViews)
                    .setContentIntent(
                        PendingIntent.getActivities(
                            app, 0,
                            arrayOf(
                                Intent(Intent.ACTION_VIEW).apply {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        // The path joins folder and name: filePath "/sdcard/dl"
                                        // and fileName "a.apk" give "/sdcard/dl/a.apk".
                                        val apkFile = File("$filePath/$fileName")
                                        // The authority must match a FileProvider declared in the
                                        // manifest, and the file must lie under that provider's
                                        // configured paths, or getUriForFile throws
                                        // IllegalArgumentException.
                                        val uri = FileProvider.getUriForFile(
                                            app,
                                            app.packageName + ".fileprovider",
                                            apkFile
                                        )
                                        setDataAndType(
                                            uri,
                                            "application/vnd.android.package-archive"
                                        ) // File 为下载的 Apk 文件
                                    } else {
                                        // Below N the raw file URI is allowed, so no read
                                        // permission grant is added.
                                        setDataAndType(
                                            Uri.fromFile(File("$filePath/$fileName")),
                                            "application/vnd.android.package-archive"
                                        ) // File 为下载的 Apk 文件
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                }
                            ),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // Android S and later require a mutability flag on every
                                // PendingIntent; with request code 0, FLAG_UPDATE_CURRENT updates
                                // a matching earlier PendingIntent in place.
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            } else {
                                PendingIntent.FLAG_UPDATE_CURRENT
                            }
                        )
                    )
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
            else
                NotificationCompat.Builder(app, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.logo_small) //状态栏中　指示图标
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            app.resources,
                            R.mipmap.logo_large,
                            null
                        )
                    ) //这个是下拉状态栏里面,指示图标
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(collapsedViews).setCustomBigContentView(bigViews)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
        }

        // No views are built here, so this notification carries whatever bigViews and
        // collapsedViews last held, with no content intent of its own.
        override fun buildStatusNotification(fileName: String): Notification {
            return NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_small) //状态栏中　指示图标
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        app.resources,
                        R.mipmap.logo_large,
                        null
                    )
                ) //这个是下拉状态栏里面,指示图标
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedViews)
                .setCustomBigContentView(bigViews)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
        }
    })

}
