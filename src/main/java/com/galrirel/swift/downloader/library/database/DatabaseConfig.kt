package com.galrirel.swift.downloader.library.database

/**
 * 数据库配置类
 *
 * 包含数据库名称等常量定义
 */
object DatabaseConfig {
    /**
     * 数据库名称常量
     * 用于创建和访问特定的数据库实例
     */
    const val DATABASE_NAME = "SwiftDownloader_DB"
}
