/*
 * Every field has a default, so callers can pass any subset by name.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class ResultDesBean(
    val name: String = "",
    val errCode: String = "",
    val des: String = "",
    val isTitle: Boolean = false
)
