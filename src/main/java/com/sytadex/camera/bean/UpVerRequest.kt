/*
 * Request body pairing a vckey string with a Long build number.
 */
package com.sytadex.camera.bean

data class UpVerRequest(
    var vckey: String,
    var buildno: Long
)
