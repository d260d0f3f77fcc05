/*
 * Negative int error codes for the auto-test tools: a -1000x group and a separate -40001 playback
 * code.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

/**
 * @description: 错误码
 */
public class ErrorCode {

    public static final int API_ERROR = -10001;  //接口请求异常
    public static final int NEED_INIT = -10002;  //参数没有初始化
    public static final int TRY_CATCH_ERROR = -10003;  //捕获未知异常
    public static final int FILE_NOT_FOUND = -10004; //指定文件不存在
    public static final int NO_PLAYBACK_DATA = -40001; //没有云录像片段
}
