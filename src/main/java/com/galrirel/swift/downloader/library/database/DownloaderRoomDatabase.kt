package com.galrirel.swift.downloader.library.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * 下载器数据库
 *
 * 使用Room持久化库管理下载任务信息
 */
@Database(entities = [TaskInfo::class], version = 1, exportSchema = false)
abstract class DownloaderRoomDatabase : RoomDatabase() {

    /**
     * 获取任务信息DAO
     *
     * @return 任务信息数据访问对象
     */
    abstract fun taskInfoDao(): TaskInfoDao

}
