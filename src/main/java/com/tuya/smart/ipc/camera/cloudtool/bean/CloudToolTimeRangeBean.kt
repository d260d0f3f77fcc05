/*
 * Holds one cloud recording entry: a motion-detection time range, device id, an encryption key
 * string, video start and end seconds, and a mutable position index.
 */
package com.tuya.smart.ipc.camera.cloudtool.bean

import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean

class CloudToolTimeRangeBean(
        var motionDetectionInfo: TimeRangeBean?,
        val devId: String? = null,
        val encryptKey: String = "",
        var videoStartTime: Int = 0,
        var videoEndTime: Int = 0
) {
    var index: Int = 0
}
