// Stand-in for com.franmontiel:PersistentCookieJar (not on Maven Central): SharedPrefsCookiePersistor.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Persistent cookies in the SharedPreferences file "CookiePersistence", one entry per name, domain
 * and path, each kept in its Set-Cookie form.
 */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        val domain = key.split("|").getOrNull(1) ?: return@mapNotNull null
        Cookie.parse("https://$domain/".toHttpUrl(), value as String)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.putString(key(it), it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(key(it)) }
        editor.apply()
    }

    private fun key(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"
}
