package com.galrirel.swift.downloader.library.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * 任务信息数据访问对象（DAO）
 *
 * 定义与任务信息相关的数据库操作方法
 * 使用Room注解自动生成实现代码
 */
@Dao
interface TaskInfoDao {

    /**
     * 插入或更新任务信息
     *
     * @param taskInfo 待插入的任务信息
     *                 如果任务ID已存在，则替换现有记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTaskInfos(vararg taskInfo: TaskInfo)

    /**
     * 更新任务信息
     *
     * @param taskInfo 待更新的任务信息
     */
    @Update
    suspend fun updateTaskInfos(vararg taskInfo: TaskInfo)

    /**
     * 删除任务信息
     *
     * @param taskInfo 待删除的任务信息
     * @return 删除的记录数
     */
    @Delete
    suspend fun deleteTaskInfos(vararg taskInfo: TaskInfo): Int

    /**
     * 删除所有任务信息
     */
    @Query("delete from TaskInfo")
    suspend fun deleteAllTaskInfos()

    /**
     * 根据任务ID删除任务信息
     *
     * @param taskInfoID 任务ID
     */
    @Query("delete from TaskInfo where id=:taskInfoID")
    suspend fun deleteById(taskInfoID: Long)

    /**
     * 删除所有未完成的下载任务
     */
    @Query("delete from TaskInfo where status between 0 and 1")
    suspend fun deleteUnfinishedTaskInfos()

    /**
     * 批量删除任务信息
     *
     * @param taskInfo 待删除的任务信息数组
     */
    @Delete
    suspend fun removeTaskInfos(vararg taskInfo: TaskInfo): Int

    /**
     * 获取所有未完成的任务信息
     *
     * @return 未完成的任务信息列表
     */
    @Query("select * from TaskInfo where status < 2")
    suspend fun getUnfinishedTaskInfos(): List<TaskInfo>

    /**
     * 监听所有未完成的任务信息
     *
     * @return 所有未完成的任务信息LiveData
     */
    @Query("select * from TaskInfo where status < 2")
    fun observeUnfinishedTaskInfos(): LiveData<List<TaskInfo>>

    /**
     * 观察所有已完成的任务信息
     *
     * @return 所有已完成的任务信息LiveData
     */
    @Query("select * from TaskInfo where status = 2")
    fun observeCompletedTaskInfos(): LiveData<List<TaskInfo>>

    /**
     * 获取所有任务信息
     *
     * @return 所有任务信息的列表
     */
    @Query("select * from TaskInfo")
    suspend fun getAllTaskInfos(): List<TaskInfo>

    /**
     * 获取所有已完成的任务信息
     *
     * @return 已完成的任务信息列表
     */
    @Query("select * from TaskInfo where status = 2")
    suspend fun getCompletedTaskInfos(): List<TaskInfo>

    /**
     * 观察所有任务信息
     *
     * @return 所有任务信息的LiveData
     */
    @Query("select * from TaskInfo")
    fun observeAllTaskInfos(): LiveData<List<TaskInfo>>

    /**
     * 根据下载URL获取任务信息
     *
     * @param url 下载URL
     * @return 任务信息，未找到时为 null
     */
    @Query("select * from TaskInfo where url = :url")
    suspend fun getTaskInfoByUrl(url: String): TaskInfo?

    /**
     * 根据URL删除任务信息
     *
     * @param url 下载URL
     */
    @Query("delete from TaskInfo where url=:url")
    suspend fun deleteByUrl(url: String)
}
