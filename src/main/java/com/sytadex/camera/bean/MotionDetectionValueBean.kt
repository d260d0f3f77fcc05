/*
 * Maps numeric JSON keys 134 and 139 to nullable motion and sound detection flags.
 */
package com.sytadex.camera.bean

import com.google.gson.annotations.SerializedName

data class MotionDetectionValueBean(
    @SerializedName("134")
    var motionDetection: Boolean? = null,
    @SerializedName("139")
    var soundDetection: Boolean? = null
)
