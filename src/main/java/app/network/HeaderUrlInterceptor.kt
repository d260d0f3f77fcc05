/*
 * Rewrites each outgoing request. A url_name header picks the target host: sytadex selects
 * ApiHosts.publicUrl, and any other value selects ApiHosts.wwwUrl. Only the scheme, host and port
 * are swapped, so the path and the existing query stay as they are. The header is removed before
 * sending. Every request, with or without that header, gets an Os query parameter plus the headers
 * stored through Builder.
 */
package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class HeaderUrlInterceptor : Interceptor {

    /**
     * Extra headers for every request, filled only through Builder.
     */
    private val headers: MutableMap<String, String> = HashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val currentUrl = request.url
        val headerValues = request.headers("url_name")
        val builder = request.newBuilder()
        val newUrl: HttpUrl? = if (headerValues.isNotEmpty()) {
            builder.removeHeader("url_name")
            if (headerValues[0] == "sytadex") {
                ApiHosts.publicUrl.toHttpUrlOrNull()
            } else {
                ApiHosts.wwwUrl.toHttpUrlOrNull()
            }
        } else {
            // The else branch also runs if the chosen host string fails to parse. It rebuilds from
            // the original request, so url_name stays on the request and the original host is
            // kept.
            null
        }
        // 重建新的HttpUrl，需要重新设置的url部分
        if (newUrl != null) {
            return chain.proceed(
                builder
                .url(currentUrl.newBuilder().scheme(newUrl.scheme).host(newUrl.host).port(newUrl.port)
                    .addQueryParameter("Os", "8.1.0")
                    .build()).apply {
                    // Keeps the original method and body on the rebuilt request.
                    method(request.method, request.body)
                    if (headers.isNotEmpty()) {
                        val iterator = headers.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            // header() replaces any existing header of the same name rather than
                            // adding a second value.
                            header(entry.key, entry.value)
                        }
                    }
                }.build())
        } else {
            val url = currentUrl.newBuilder().addQueryParameter("Os", "8.1.0")
                .build()
            return chain.proceed(request.newBuilder().url(url).apply {
                // 设置请求方法和请求体
                method(request.method, request.body)
                // 设置请求头
                if (headers.isNotEmpty()) {
                    val iterator = headers.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        header(entry.key, entry.value)
                    }
                }
            }.build())
        }
    }

    /**
     * Builder mutates the single interceptor it holds. build returns that same object, so later
     * puts still change headers the interceptor already sends.
     */
    class Builder {
        var interceptor: HeaderUrlInterceptor = HeaderUrlInterceptor()

        /**
         * Numeric values are stored through toString; for example, putInt with 5 stores the string
         * 5.
         */
        fun putDouble(key: String, value: Double): Builder {
            return putString(key, value.toString())
        }

        fun putFloat(key: String, value: Float): Builder {
            return putString(key, value.toString())
        }

        fun putInt(key: String, value: Int): Builder {
            return putString(key, value.toString())
        }

        fun putLong(key: String, value: Long): Builder {
            return putString(key, value.toString())
        }

        fun putString(key: String, value: String): Builder {
            interceptor.headers[key] = value
            return this
        }

        fun build(): HeaderUrlInterceptor {
            return interceptor
        }
    }
}
