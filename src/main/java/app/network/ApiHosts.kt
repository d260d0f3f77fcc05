/*
 * Gives the base address for two services; a single system property, when it is set, replaces both
 * fallback addresses.
 */
package app.network

/**
 * 服务地址。系统属性 camera.api.url（如 http://127.0.0.1:8089/）设了时，所有服务都指向这一个地址
 * （运行与测试时的本地替身）；没设时用代码原有的地址。每次请求时读取。
 */
object ApiHosts {
    const val URL_PROPERTY = "camera.api.url"

    val publicUrl: String get() = System.getProperty(URL_PROPERTY) ?: "https://public.camera-api.example/"

    val wwwUrl: String get() = System.getProperty(URL_PROPERTY) ?: "https://www.camera-api.example/"
}
