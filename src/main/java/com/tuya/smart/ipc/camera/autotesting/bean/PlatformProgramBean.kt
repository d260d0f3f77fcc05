/*
 * Keeps a title, an id and three counts, with no range checks on any count.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class PlatformProgramBean(
    val title: String,
    val repeatCount: Int,
    val caseCount: Int,
    val repeatLinkCount: Int,
    val id: String
)
