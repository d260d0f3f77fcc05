/*
 * Holds three fixed strings, and equality compares title, id and job together.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class PlatformCaseBean(val title: String, val id: String, val job: String)
