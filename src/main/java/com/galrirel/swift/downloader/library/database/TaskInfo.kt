package com.galrirel.swift.downloader.library.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 任务信息实体类
 *
 * 用于在Room数据库中存储下载任务的信息
 *
 * @property id 任务ID（主键）
 * @property fileName 文件名
 * @property filePath 文件保存路径
 * @property url 下载URL
 * @property downloadedBytes 已下载的字节数
 * @property totalBytes 总字节数
 * @property status 任务状态
 */
@Entity(tableName = "TaskInfo")
data class TaskInfo(
    /**
     * 任务ID（主键）
     */
    @PrimaryKey
    var id: Long,

    /**
     * 文件名
     */
    var fileName: String,

    /**
     * 文件保存路径
     */
    var filePath: String,

    /**
     * 下载URL
     */
    var url: String,

    /**
     * 已下载的字节数
     */
    var downloadedBytes: Long,

    var totalBytes: Long,
    
    /**
     * 任务状态
     * @see TaskStatus
     */
    var status: Int
) {
    /**
     * 获取文件完整路径（保存路径/文件名）
     */
    fun getAbsolutePath(): String = "$filePath/$fileName"
}
