/*
 * Wraps one title string, with value equality and copy from the data class.
 */
package com.tuya.smart.ipc.camera.autotesting.bean

data class ResultReportTitleBean(val title: String)
