/*
 * Builds the two colored status lines shown for a recording entry: the alarm period from the
 * motion-detection range and the video period from the entry's own start and end seconds. Both
 * follow the same pattern: a localized label, then "start - end" through timeFormat when both
 * values are positive, or "None" otherwise.
 */
@file:JvmName("CloudToolTimeRangeBeanKt")

package com.tuya.smart.ipc.camera.cloudtool.bean

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.extension.timeFormat

/**
 * A null motionDetectionInfo gives an empty SpannableString with no label at all, unlike the
 * "None" case below.
 */
fun CloudToolTimeRangeBean.eventDuration(context: Context): CharSequence {
    val movementTimeBean = motionDetectionInfo ?: return SpannableString("")

    val text: String
    // Both ends must be above zero; a range with only one end set, such as start 120 and end 0, is
    // shown as "None".
    val textColor = if (movementTimeBean.startTime > 0 && movementTimeBean.endTime > 0) {
        text = context.getString(R.string.ipc_cloud_tool_view_alarm_time) + ": " +
                movementTimeBean.startTime.timeFormat(context, devId) + " - " +
                movementTimeBean.endTime.timeFormat(context, devId)
        // Valid times are shown in dark gray and the "None" fallback in red, so a missing range
        // stands out.
        Color.parseColor("#464547")
    } else {
        text = context.getString(R.string.ipc_cloud_tool_view_alarm_time) + ": " + "None"
        Color.RED
    }
    val spannableString = SpannableString(text)
    val colorSpan = ForegroundColorSpan(textColor)
    // The span covers the whole text, so label and times share one color.
    spannableString.setSpan(colorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

fun CloudToolTimeRangeBean.videoDuration(context: Context): CharSequence {
    val text: String
    // Start and end default to 0, so a bean built without video times shows "None" in red.
    val textColor = if (videoStartTime > 0 && videoEndTime > 0) {
        text = context.getString(R.string.ipc_cloud_tool_view_video_time) + ": " +
                videoStartTime.timeFormat(context, devId) + " - " +
                videoEndTime.timeFormat(context, devId)
        Color.parseColor("#464547")
    } else {
        text = context.getString(R.string.ipc_cloud_tool_view_video_time) + ": " + "None"
        Color.RED
    }
    val spannableString = SpannableString(text)
    val colorSpan = ForegroundColorSpan(textColor)
    spannableString.setSpan(colorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}
