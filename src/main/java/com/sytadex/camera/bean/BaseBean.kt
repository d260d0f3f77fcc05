/*
 * Wraps a server response, and data() either returns the payload or throws ApiException for
 * failure codes.
 */
package com.sytadex.camera.bean

import app.network.ApiException

class BaseBean<T> {
    private var code = 0//    为0时请求成功
    private var data: T? = null//    为0时 返回值
    private var reason: String = ""//    请求失败原因

    /**
     * 根据服务器的返回情况来对错误状态进行相应处理
     */
    @Throws(ApiException::class)
    fun data(): T? {
        // Only codes 0 and 200 succeed, and data may still be null then; code 2 throws like any
        // other code, such as 500.
        when (code) {
            0 -> {
            }
            2 -> throw ApiException(this.reason, this.code)
            200 -> {
            }
            else -> throw ApiException(this.reason, this.code)
        }
        return data
    }
}
