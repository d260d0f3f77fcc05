/*
 * Turns a cloud status bean into a localized status label for display.
 */
@file:JvmName("CloudStatusBeanExtensionKt")

package com.tuya.smart.ipc.camera.cloudtool.extension

import android.content.Context

import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolConstants

/**
 * Three status codes each pick one localized string; a null bean or any other code gives an empty
 * string.
 */
fun CloudStatusBean?.getStatusString(context: Context): String =
        when (this?.status) {
            CloudToolConstants.SERVES_RUNNING -> context.getString(R.string.ipc_cloud_tool_service_opened)
            10001 -> context.getString(R.string.ipc_cloud_tool_service_not_open)
            CloudToolConstants.SERVES_EXPIRED -> context.getString(R.string.ipc_cloud_tool_service_expired)
            else -> ""
        }
