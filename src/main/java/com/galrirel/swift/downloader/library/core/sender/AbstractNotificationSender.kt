package com.galrirel.swift.downloader.library.core.sender

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.galrirel.swift.downloader.library.R
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.CHANNEL_ID
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.CHANNEL_NAME
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.COMPLETED_NOTIFICATION_ID
import com.galrirel.swift.downloader.library.core.sender.NotificationConfig.PROGRESS_NOTIFICATION_ID

/**
 * 通知发送器抽象基类
 *
 * 定义了通知发送的通用结构，包括通道创建、通知显示和取消
 * 子类需要实现具体的通知构建逻辑
 *
 * @property context 应用上下文，用于获取系统服务和字符串资源
 */
abstract class AbstractNotificationSender(private val context: Context) {
    /**
     * 渠道描述信息
     * 从资源文件中加载，提供渠道的详细说明
     */
    private val description: String = context.getString(R.string.notification_description)

    /**
     * 创建通知渠道
     *
     * Android 8.0（API 26）及以上版本需要创建通知渠道
     * 渠道定义了通知的外观和行为（声音、振动等）
     */
    fun createNotificationChannel() {
        // Android 8.0（API 26）以下版本不需要创建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 获取通知管理器系统服务
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // 创建通知渠道
            val channel = NotificationChannel(
                CHANNEL_ID,              // 渠道唯一标识符
                CHANNEL_NAME,            // 用户可见的渠道名称
                NotificationManager.IMPORTANCE_DEFAULT // 渠道重要性级别（默认）
            ).apply {
                // 设置渠道描述
                setDescription(this@AbstractNotificationSender.description)
                // 启用渠道的灯光（如果设备支持）
                enableLights(true)
                // 设置渠道灯光颜色（红色）
                lightColor = Color.RED
                // 启用渠道的振动
                enableVibration(true)
                // 设置振动模式（等待0.1秒，振动0.2秒，等待0.3秒）
                vibrationPattern = longArrayOf(100, 200, 300)
            }

            // 在系统中创建通知渠道
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 构建下载进度通知
     *
     * 当下载任务正在进行时，此方法创建一个显示下载进度的通知
     *
     * @param progress 当前下载进度百分比（0-100）
     * @param fileName 下载的文件名
     * @return 构建好的通知对象
     */
    abstract fun buildProgressNotification(progress: Int, fileName: String): Notification

    /**
     * 构建下载完成通知
     *
     * 当下载任务完成时，此方法创建一个通知告知用户下载已完成
     *
     * @param filePath 下载文件的保存路径
     * @param fileName 下载的文件名
     * @return 构建好的通知对象
     */
    abstract fun buildCompletedNotification(filePath: String, fileName: String): Notification

    /**
     * 构建状态通知
     *
     * 用于显示非进度类的通用通知，如等待下载、下载失败等状态信息
     *
     * @param fileName 下载的文件名
     * @return 构建好的通知对象
     */
    abstract fun buildStatusNotification(fileName: String): Notification

    /**
     * 显示下载完成通知
     *
     * 当下载任务完成时，调用此方法显示完成通知
     *
     * @param fileName 下载的文件名
     * @param filePath 下载文件的保存路径
     */
    fun showCompletedNotification(fileName: String, filePath: String) {
        // 构建下载完成通知
        val completedNotification = buildCompletedNotification(filePath, fileName)

        // 获取通知管理器实例
        val notificationManager = NotificationManagerCompat.from(context)

        // 发送下载完成通知
        notificationManager.notify(COMPLETED_NOTIFICATION_ID, completedNotification)
    }

    /**
     * 显示下载进度通知
     *
     * 当下载任务进行中时，调用此方法显示或更新下载进度
     *
     * @param progress 当前下载进度百分比（0-100）
     * @param fileName 下载的文件名
     */
    fun showProgressNotification(progress: Int, fileName: String) {
        // 构建下载进度通知
        val progressNotification = buildProgressNotification(progress, fileName)

        // 获取通知管理器实例
        val notificationManager = NotificationManagerCompat.from(context)

        // 发送或更新下载进度通知
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, progressNotification)
    }

    /**
     * 显示状态通知
     *
     * 用于显示非进度类的通用通知，如等待下载、下载失败等状态信息
     *
     * @param fileName 下载的文件名
     */
    fun showStatusNotification(fileName: String) {
        // 构建状态通知
        val statusNotification = buildStatusNotification(fileName)

        // 获取通知管理器实例
        val notificationManager = NotificationManagerCompat.from(context)

        // 发送或更新状态通知
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, statusNotification)
    }

    /**
     * 取消进度通知
     *
     * 当下载完成、取消或失败时，调用此方法取消进度通知
     */
    fun cancelNotification() {
        // 获取通知管理器实例
        val notificationManager = NotificationManagerCompat.from(context)

        // 取消进度通知
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
    }

    /**
     * 获取应用上下文的受保护属性
     *
     * 提供给子类访问 Context 的方式
     *
     * @return 应用上下文
     */
    protected fun getContext(): Context = context

    /**
     * 获取通知渠道描述信息
     *
     * 供子类使用以在通知中显示渠道描述
     *
     * @return 通知渠道描述信息
     */
    fun getDescription(): String = description
}
