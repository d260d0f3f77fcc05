/*
 * Holds app-wide constants in one singleton: preference keys, site addresses, page paths and
 * string codes. It also holds two mutable globals that any caller can read or replace.
 */
package com.sytadex.camera.base

import com.sytadex.camera.bean.MediaBean
import com.tuya.smart.sdk.bean.Timer

/**
 *@description 保存需要使用到数据
 */
object AppConfig {
    /**
     * 是否已经登录
     */
    const val LOGIN_KEY = "isLogin"

    /**
     * URL_key
     */
    const val URL_NAME_KEY = "url_name"

    /**
     * App_key
     */
    const val APP_KEY = "acmecam"

    /**
     * api_key
     */
    const val API_KEY = "careapiint"

    /**
     * 30秒后过期
     */
    const val TIMEOUT_MILLIS = 30 * 1000

    /**
     * 图片 Bean
     */
    var mediaList: List<MediaBean>? = null

    /**
     * 网址相关
     */
    const val PUBLIC_BASE_URL: String = "https://public.acmecam.example/"
    /**
     * The absolute roots end with a slash and the relative page paths below have none at the
     * start, so a path appends directly to a root.
     */
    const val WEBSITE_URL: String = "https://www.acmecam.example/"
    const val DEVICE_OSS_URL: String = "https://deviceoss.acmecam.example/"
    const val CLAUSE_PAGE_PATH: String = "anxinbao/clause.html"
    const val TREATY_PAGE_PATH: String = "anxinbao/treaty.html"
    const val PERMISSIONS_PAGE_PATH: String = "anxinbao/descriptionofpermissions.html"
    const val THIRD_PARTY_SDK_PAGE_PATH: String = "anxinbao/thirdpartysdk.html"

    /**
     * These codes are strings, not integers, so match them with string equality.
     */
    const val CODE_134: String = "134"
    const val CODE_161: String = "161"
    const val CODE_152: String = "152"
    const val CODE_151: String = "151"
    const val CODE_150: String = "150"
    const val CODE_103: String = "103"
    const val CODE_104: String = "104"
    const val CODE_106: String = "106"
    const val CODE_105: String = "105"
    const val CODE_110: String = "110"
    const val CODE_109: String = "109"
    const val CODE_111: String = "111"
    const val CODE_117: String = "117"
    const val CODE_139: String = "139"
    const val CODE_140: String = "140"

    const val CODE_108: String = "108"

    /**
     * A shared global with no synchronization; it stays null until a caller assigns it, so every
     * reader must handle null.
     */
    var timer: Timer? = null
}
