/*
 * Keeps key-value settings in one private SharedPreferences file named camera_prefs. Reads come
 * back as booleans, and writes are stored by their runtime type. Each write or removal is saved
 * asynchronously with apply().
 */
package com.sytadex.camera.utils

import android.content.Context

/**
 * The app's preferences (one SharedPreferences file), e.g. firstLogin, isLogin, homeId.
 */
class PrefsHelper private constructor(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Strings and any unlisted type take the else branch and are stored as toString(); for
        // example, a Double 1.5 is saved as the string "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun clearData(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        const val PREFS_NAME = "camera_prefs"

        fun editor(context: Context): PrefsHelper = PrefsHelper(context.applicationContext)
    }
}
