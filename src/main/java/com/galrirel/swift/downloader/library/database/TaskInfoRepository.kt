package com.galrirel.swift.downloader.library.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room

/**
 * 任务信息仓库
 *
 * 提供对下载任务数据库操作的封装，包括任务的增删改查
 *
 * @property appContext 应用上下文
 */
class TaskInfoRepository(private val appContext: Context) {

    /**
     * 数据库实例
     * 使用懒加载避免不必要的初始化
     */
    private val databaseLazy: Lazy<DownloaderRoomDatabase> = lazy {
        // Built on first access through daoLazy; Kotlin's default lazy is synchronized, so
        // concurrent first calls share one database instance.
        Room.databaseBuilder(
            appContext,
            DownloaderRoomDatabase::class.java,
            DatabaseConfig.DATABASE_NAME
        ).build()
    }

    /**
     * 任务信息DAO实例
     * 使用懒加载避免不必要的初始化
     */
    private val daoLazy: Lazy<TaskInfoDao> = lazy {
        databaseLazy.value.taskInfoDao()
    }

    // ==================== 基础操作 ====================

    /**
     * 插入任务信息
     *
     * @param taskInfo 任务信息
     */
    suspend fun insertTaskInfo(taskInfo: TaskInfo) {
        // The insert uses REPLACE, so a row with the same id is overwritten instead of failing.
        daoLazy.value.insertTaskInfos(taskInfo)
    }

    /**
     * 更新任务信息
     *
     * @param taskInfo 任务信息
     */
    suspend fun updateTaskInfo(taskInfo: TaskInfo) {
        // Rows are matched by primary key id; if no row has that id, nothing changes.
        daoLazy.value.updateTaskInfos(taskInfo)
    }

    /**
     * 删除任务信息
     *
     * @param taskInfo 任务信息
     * @return 删除的行数
     */
    suspend fun deleteTaskInfo(taskInfo: TaskInfo): Int {
        // Matches by id and returns 0 when no row was removed.
        return daoLazy.value.deleteTaskInfos(taskInfo)
    }

    suspend fun deleteById(taskInfoID: Long) {
         daoLazy.value.deleteById(taskInfoID)
    }

    /**
     * 根据URL删除任务信息
     *
     * @param url 下载URL
     */
    suspend fun deleteByUrl(url: String) {
        // Removes every row with this url, not just one.
        daoLazy.value.deleteByUrl(url)
    }

    /**
     * 删除所有任务信息
     */
    suspend fun clearAll() {
        daoLazy.value.deleteAllTaskInfos()
    }

    /**
     * 批量删除任务信息
     *
     * @param taskInfo 任务信息数组
     * @return 删除的行数
     */
    suspend fun deleteTaskInfos(vararg taskInfo: TaskInfo): Int {
        return daoLazy.value.removeTaskInfos(*taskInfo)
    }

    // ==================== 查询操作 ====================

    /**
     * 根据URL查询任务信息
     *
     * @param url 下载URL
     * @return 任务信息，未找到时为 null
     */
    suspend fun getTaskByUrl(url: String): TaskInfo? {
        // The url column is not the primary key, so several rows can match; Room maps only the
        // first row returned.
        return daoLazy.value.getTaskInfoByUrl(url)
    }

    /**
     * 获取所有任务信息
     *
     * @return 所有任务信息的列表
     */
    suspend fun getAllTasks(): List<TaskInfo> {
        return daoLazy.value.getAllTaskInfos()
    }

    /**
     * 观察所有未完成的任务信息
     *
     * @return 未完成的任务信息LiveData
     */
    fun observeUnfinishedTaskInfos(): LiveData<List<TaskInfo>> {
        // Unfinished means status below 2, which covers pending (0) and downloading (1).
        return daoLazy.value.observeUnfinishedTaskInfos()
    }

    /**
     * 获取所有未完成的任务信息
     *
     * @return 未完成的任务信息列表
     */
    suspend fun getUnfinishedTasks(): List<TaskInfo> {
        return daoLazy.value.getUnfinishedTaskInfos()
    }

    /**
     * 观察所有任务信息
     *
     * @return 所有任务信息的LiveData
     */
    fun observeAllTasks(): LiveData<List<TaskInfo>> {
        return daoLazy.value.observeAllTaskInfos()
    }

    /**
     * 获取所有已完成的任务信息
     *
     * @return 已完成的任务信息列表
     */
    suspend fun getCompletedTasks(): List<TaskInfo> {
        // Completed means status equal to 2.
        return daoLazy.value.getCompletedTaskInfos()
    }

    /**
     * 观察所有已完成的任务信息
     *
     * @return 已完成的任务信息LiveData
     */
    fun observeCompletedTasks(): LiveData<List<TaskInfo>> {
        return daoLazy.value.observeCompletedTaskInfos()
    }
}
