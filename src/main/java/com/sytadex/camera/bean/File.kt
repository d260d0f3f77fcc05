/*
 * Gson model for a file entry, binding each JSON key to the property of the same name.
 */
package com.sytadex.camera.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable; description is Any?, so Gson keeps whatever shape it parsed.
 */
data class File(
    @SerializedName("buildNo")
    val buildNo: Int?,
    @SerializedName("checkCode")
    val checkCode: String?,
    @SerializedName("checkType")
    val checkType: String?,
    @SerializedName("description")
    val description: Any?,
    @SerializedName("displayVersion")
    val displayVersion: String?,
    @SerializedName("fileKey")
    val fileKey: String?,
    @SerializedName("fileSize")
    val fileSize: Int?,
    @SerializedName("fileUrl")
    val fileUrl: String?
)
