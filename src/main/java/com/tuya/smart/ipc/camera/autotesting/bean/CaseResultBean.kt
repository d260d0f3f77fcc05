/*
 * Holds a name and a pass flag that can change after construction, while the name and isTitle stay
 * fixed.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class CaseResultBean(
    val name: String = "",
    var pass: Boolean = false,
    val isTitle: Boolean = false
)
