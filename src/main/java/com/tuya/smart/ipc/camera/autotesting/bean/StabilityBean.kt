/*
 * errNum can change while totalNum is fixed, and nothing keeps errNum within totalNum.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class StabilityBean(
    val name: String = "",
    var errNum: Int = 0,
    val totalNum: Int = 0,
    val isTitle: Boolean = false
)
