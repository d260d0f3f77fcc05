/*
 * An OkHttp interceptor that logs one line before each call and one after it, through a named
 * java.util.logging logger and the chosen level. The setters change fields that intercept reads on
 * every call, so a change applies from the next request on.
 */
package app.network

import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * 打印请求与响应：PrintLevel.BODY 时记下方法、地址、状态码和请求/响应体，NONE 时不打印。
 * 经 java.util.logging 以 tag 为名、setLogLevel 给的级别输出。
 */
class LoggingInterceptor(tag: String) : Interceptor {

    enum class PrintLevel { NONE, BODY }

    private val logger: Logger = Logger.getLogger(tag)
    private var printLevel = PrintLevel.NONE
    private var logLevel: Level = Level.INFO

    fun setPrintLevel(level: PrintLevel) {
        printLevel = level
    }

    fun setLogLevel(level: Level) {
        logLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == PrintLevel.NONE) return chain.proceed(request)
        // The request body is written into a new Buffer and read as UTF-8, which holds the whole
        // body in memory; a request without a body logs an empty string.
        val requestBody = request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() } ?: ""
        logger.log(logLevel, "--> ${request.method} ${request.url} $requestBody")
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        // Elapsed time is truncated to whole milliseconds, so 1,499,999 ns gives 1 ms.
        val tookMs = (System.nanoTime() - startNs) / 1_000_000
        // peekBody 只复制前 1 MiB，响应体本身留给调用方读取
        logger.log(logLevel, "<-- ${response.code} ${request.url} (${tookMs}ms) ${response.peekBody(1024L * 1024L).string()}")
        return response
    }
}
