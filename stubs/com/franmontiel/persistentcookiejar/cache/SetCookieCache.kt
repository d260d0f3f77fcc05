// Stand-in for com.franmontiel:PersistentCookieJar (not on Maven Central): SetCookieCache.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** In-memory cookies, one per name, domain and path: a newer cookie replaces the older one. */
class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[key(it)] = it }
    }

    fun removeAll(old: Collection<Cookie>) {
        old.forEach { cookies.remove(key(it)) }
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()

    private fun key(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"
}
