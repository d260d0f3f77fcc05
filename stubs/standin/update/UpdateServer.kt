// Stand-in for the version-update service (POST vcp/upver on the public API host) and the host of
// the APK files it offers, and host of the cloud tool's encrypted pictures (cloud/<devId>/<file>, from
// com.tuya.smart.standin.StandInCloudTool). Runs on 127.0.0.1; point the app at it with the system property
// camera.api.url (app.network.ApiHosts) set to the address start() returns.
package standin.update

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tuya.smart.standin.StandInCloudTool
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Answers vcp/upver from upver.json beside this class: the published builds of the request's key
 * (vckey) newer than its build number (buildno), newest first, each file's fileUrl made absolute
 * and its fileSize filled in; none newer gives an empty list. Serves files/NAME from the files
 * folder beside this class, with byte ranges (Range: bytes=N-) for resumed downloads.
 */
object UpdateServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts on 127.0.0.1:[port] (0 picks a free port) and returns its address, e.g. http://127.0.0.1:8089/. */
    @Synchronized
    fun start(port: Int): String {
        stop()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/vcp/upver") { exchange -> exchange.use { upver(it) } }
        http.createContext("/files/") { exchange -> exchange.use { file(it) } }
        http.createContext("/cloud/") { exchange -> exchange.use { cloudPicture(it) } }
        executor = Executors.newCachedThreadPool().also { http.executor = it }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        executor?.shutdownNow()
        executor = null
    }

    private fun upver(exchange: HttpExchange) {
        val request = runCatching { JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject }.getOrNull()
        val answer = JsonObject()
        if (exchange.requestMethod != "POST" || request == null || !request.has("vckey") || !request.has("buildno")) {
            answer.addProperty("code", 1)
            answer.addProperty("reason", "请求参数错误")
        } else {
            val key = request.get("vckey").asString
            val build = request.get("buildno").asLong
            val base = "http://127.0.0.1:${exchange.localAddress.port}/"
            val builds = JsonParser.parseString(resource("upver.json")!!.decodeToString()).asJsonArray
                .map { it.asJsonObject }
                .filter { it.get("appId").asString == key && it.get("isPublish").asBoolean && it.get("buildNo").asLong > build }
                .sortedByDescending { it.get("buildNo").asLong }
            val data = JsonArray()
            for (item in builds) {
                for (file in item.getAsJsonArray("files").map { it.asJsonObject }) {
                    val path = file.get("fileUrl").asString
                    resource(path)?.let { file.addProperty("fileSize", it.size) }
                    file.addProperty("fileUrl", base + path)
                }
                data.add(item)
            }
            answer.addProperty("code", 0)
            answer.addProperty("reason", "")
            answer.add("data", data)
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun file(exchange: HttpExchange) {
        val bytes = resource(exchange.requestURI.path.removePrefix("/"))
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        // Only the start of a range is read. A closed range such as bytes=0-99 is answered to the
        // end of the file, unlike HTTP byte ranges, which stop at the last position asked for.
        val start = exchange.requestHeaders.getFirst("Range")
            ?.let { Regex("""bytes=(\d+)-""").find(it)?.groupValues?.get(1)?.toLong() }
        exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        when {
            start == null -> {
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            start >= bytes.size -> {
                exchange.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
                exchange.sendResponseHeaders(416, -1)
            }
            else -> {
                exchange.responseHeaders.add("Content-Range", "bytes $start-${bytes.size - 1}/${bytes.size}")
                exchange.sendResponseHeaders(206, bytes.size - start)
                exchange.responseBody.write(bytes, start.toInt(), (bytes.size - start).toInt())
            }
        }
    }

    private fun cloudPicture(exchange: HttpExchange) {
        val bytes = StandInCloudTool.encryptedPicture(exchange.requestURI.path)
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.add("Content-Type", "application/octet-stream")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun resource(path: String): ByteArray? =
        if (path.contains("..")) null else UpdateServer::class.java.getResourceAsStream(path)?.use { it.readBytes() }
}
