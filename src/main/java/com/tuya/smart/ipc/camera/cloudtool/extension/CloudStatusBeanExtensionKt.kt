@file:JvmName("CloudStatusBeanExtensionKt")

package com.tuya.smart.ipc.camera.cloudtool.extension

import android.content.Context

import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.ipc.camera.cloudtool.R

/**
 * A null bean or an unknown status gives "". 10001 means not opened.
 */
fun CloudStatusBean?.getStatusString(context: Context): String =
        when (this?.status) {
            10010 -> context.getString(R.string.ipc_cloud_tool_service_opened)
            10001 -> context.getString(R.string.ipc_cloud_tool_service_not_open)
            10011 -> context.getString(R.string.ipc_cloud_tool_service_expired)
            else -> ""
        }
