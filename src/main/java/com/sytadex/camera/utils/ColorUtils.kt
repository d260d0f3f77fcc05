/*
 * Converts color strings and color resource IDs to ARGB ints through the Android Color and
 * ContextCompat APIs, and wraps text in an HTML font tag.
 */
package com.sytadex.camera.utils

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.sytadex.camera.base.BaseApplication

/**
 * @ClassName ColorUtils
 * @Description: 颜色工具类
 */
object ColorUtils {
    /**
     * 将颜色字符串转为颜色
     *
     * @param colorStr 颜色字符串
     * @return 解析后的颜色，解析失败时为0
     */
    fun parseColor(colorStr: String): Int {
        // 0 is also the failure result, so it cannot be told apart from a string that parses to
        // fully transparent black.
        var color = 0
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                // A missing '#' is added first, so FF0000 and #FF0000 parse to the same opaque
                // red. Any parse exception is swallowed, leaving the preset value.
                color =
                    Color.parseColor(if (!colorStr.startsWith("#")) "#$colorStr" else colorStr)
            } catch (e: Exception) {
            }
        }
        return color
    }

    /**
     * 将颜色字符串转为颜色
     *
     * @param colorStr 颜色字符串
     * @return 解析后的颜色，默认为指定的颜色
     */
    fun parseColorOrDefault(colorStr: String, defaultColor: Int): Int {
        var color = defaultColor
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color =
                    Color.parseColor(if (!colorStr.startsWith("#")) "#$colorStr" else colorStr)
            } catch (e: Exception) {
            }
        }
        return color
    }

    /*
     *返回与颜色值对应的整数
     * 资源ID。
     */
    fun getColor(colorResId: Int): Int {
        // Throws if BaseApplication has no instance yet.
        return ContextCompat.getColor(BaseApplication.getInstance()!!, colorResId)
    }

    /**
     * 返回html文字
     */
    fun formatColoredText(text: String, color: String): String {
        // '#' is always prepended, so color FF0000 and text hi yield <font
        // color=#FF0000>hi</font>.
        return "<font color=#$color>$text</font>"
    }
}
