/*
 * Splits a URL string at its last '@' into two parts.
 */
@file:JvmName("StringExtensionKt")

package com.tuya.smart.ipc.camera.cloudtool.extension

import android.webkit.URLUtil

/**
 * Returns a two-element array that stays all null for null input, an invalid URL or no '@'.
 */
fun String?.encryptInfo() =
        kotlin.arrayOfNulls<String>(2).also {
            if (this == null) return@also
            if (!URLUtil.isValidUrl(this) || !this.contains("@")) return@also
            val index = this.lastIndexOf("@")
            try {
                it[0] = this.substring(0, index)
                it[1] = this.substring(index + 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
