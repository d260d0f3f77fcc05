/*
 * Gson model for one entry of a version or upgrade response, with each property bound by
 * @SerializedName to the JSON key of the same name. Every property is nullable except
 * upgradePolicy, so callers null-check before use.
 */
package com.sytadex.camera.bean

import com.google.gson.annotations.SerializedName

/**
 * goToUrl and lowestBuildNo are typed Any?, so Gson fills them with whatever JSON shape arrives:
 * string, Double, map or list.
 */
data class UpVerResponseItem(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("buildNo")
    val buildNo: Int?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("displayVersion")
    val displayVersion: String?,
    @SerializedName("files")
    val files: List<File>?,
    @SerializedName("forcedUpgrade")
    val forcedUpgrade: Boolean?,
    @SerializedName("getUpdateType")
    val getUpdateType: Int?,
    @SerializedName("goToUrl")
    val goToUrl: Any?,
    @SerializedName("isPublish")
    val isPublish: Boolean?,
    @SerializedName("lowestBuildNo")
    val lowestBuildNo: Any?,
    @SerializedName("transportType")
    val transportType: Int?,
    @SerializedName("upgradePolicy")
    val upgradePolicy: Int,
    @SerializedName("vcpId")
    val vcpId: String?
)
