/*
 * Holds a name and info string pair that is compared by value.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class TestInfoBean(val name: String, val info: String)
