/*
 * Pairs a case name with a mutable status; changing status alters equals and hashCode.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class ExecuteCaseBean(val name: String, var status: ExecuteStatus)
