package com.tuya.smart.ipc.camera.cloudtool.bean

/**
 * Cloud-storage status codes, matched in getStatusString.
 */
object CloudToolConstants {
    const val SERVES_RUNNING = 10010 //服务处于开启状态

    const val SERVES_EXPIRED = 10011 //服务已经到期

    const val TAG = "[TUYACloudTools]"

}
