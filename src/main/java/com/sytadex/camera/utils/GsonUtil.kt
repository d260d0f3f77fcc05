/*
 * parseJson builds its own Gson, which maps UpperCamelCase JSON keys such as UserName onto the
 * field userName. getGson lazily caches a default Gson for other callers.
 */
package com.sytadex.camera.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

object GsonUtil {
    private var gson: Gson? = null

    /**
     * 将json 转为 T 类型, GSON解析异常将返回null
     */
    inline fun <reified T> parseJson(value: String?): T? {
        var result: T? = null
        try {
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create()
            // Malformed JSON ends as null, and a null value also yields null from Gson.
            result = gson.fromJson(value, T::class.java)
        } catch (e: JsonSyntaxException) {
            e.message!!
        }
        return result
    }

    fun getGson(): Gson {
        var gson = this.gson
        if (gson == null) {
            gson = Gson()
            this.gson = gson
        }
        return gson
    }
}
