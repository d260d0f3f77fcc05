/*
 * Gson model carrying a username, a password and the value serialized under key t.
 */
package com.sytadex.camera.bean

import com.google.gson.annotations.SerializedName

data class LoginBean(
    @SerializedName("password")
    val password: String?,
    @SerializedName("t")
    val t: Long?,
    @SerializedName("username")
    val username: String?
)
