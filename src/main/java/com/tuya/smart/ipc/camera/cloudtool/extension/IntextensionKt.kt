/*
 * Formats a Unix time in seconds as a clock time in the device's time zone.
 */
@file:JvmName("IntextensionKt")

package com.tuya.smart.ipc.camera.cloudtool.extension

import android.content.Context
import android.provider.Settings

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

fun Int.timeFormat(context: Context?, devId: String?): String {
    // Only a system setting of "24" gives 24-hour output; a null context or unset value falls back
    // to 12-hour with AM/PM.
    val formatStr = if (("24" == Settings.System.getString(context?.contentResolver, "time_12_24"))) "HH:mm:ss" else "hh:mm:ss a"
    return try {
        val simpleDateFormat = SimpleDateFormat(formatStr)
        simpleDateFormat.timeZone = TimeZone.getDefault()
        // Seconds are widened to milliseconds as Long, so large values do not overflow Int; any
        // formatting error yields an empty string.
        simpleDateFormat.format(Date(this * 1000L))
    } catch (e: Exception) {
        ""
    }
}
