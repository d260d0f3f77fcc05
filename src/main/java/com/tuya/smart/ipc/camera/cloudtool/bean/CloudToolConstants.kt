package com.tuya.smart.ipc.camera.cloudtool.bean

/**
 * Codes 10010 and 10011 are matched literally in getStatusString.
 */
object CloudToolConstants {
    const val SERVES_RUNNING = 10010 //服务处于开启状态

    const val SERVES_EXPIRED = 10011 //服务已经到期

    const val TAG = "[TUYACloudTools]"

}
