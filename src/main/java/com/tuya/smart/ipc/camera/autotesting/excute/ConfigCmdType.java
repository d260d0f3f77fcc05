/*
 * Command types for auto-test tasks, each paired with the string stored in a task's type. Tasks
 * are matched by comparing that string with getValue, and vaulesOf maps a string back to its
 * constant.
 */
package com.tuya.smart.ipc.camera.autotesting.excute;

public enum ConfigCmdType {
    P2P_QUERY_PLAYBACK_BY_MONTH("P2P_QUERY_PLAYBACK_BY_MONTH"),
    P2P_QUERY_PLAYBACK_BY_DAY("P2P_QUERY_PLAYBACK_BY_DAY"),
    CUSTOM("CUSTOM"),

    GET_CAMERA_INFO("GET_CAMERA_INFO"),
    P2P_CONNECT("P2P_CONNECT"),  //P2P连接
    P2P_DISCONNECT("P2P_DISCONNECT"),  //断开P2P连接
    P2P_START_PREVIEW("P2P_START_PREVIEW"),  //开启P2P预览
    P2P_STOP_PREVIEW("P2P_STOP_PREVIEW"),    //停止P2P预览
    P2P_SNAPSHOT("P2P_SNAPSHOT"),             // 拍照
    P2P_START_RECORD("P2P_START_RECORD"),    //开始录像
    P2P_STOP_RECORD("P2P_STOP_RECORD"),      //停止录像
    P2P_GET_VIDEO_CLARITY("P2P_GET_VIDEO_CLARITY"),
    P2P_SET_VIDEO_CLARITY_LOW("P2P_SET_VIDEO_CLARITY_LOW"),      //设置分辨率为流畅
    P2P_SET_VIDEO_CLARITY_HIGH("P2P_SET_VIDEO_CLARITY_HIGH"),     //设置分辨率为高清
    P2P_START_PLAYBACK("P2P_START_PLAYBACK"),  //开始回放
    P2P_PAUSE_PLAYBACK("P2P_PAUSE_PLAYBACK"),                //暂停回放
    P2P_RESUME_PLAYBACK("P2P_RESUME_PLAYBACK"),                //恢复回放
    P2P_STOP_PLAYBACK("P2P_STOP_PLAYBACK"),   //关闭回放

    //语音对讲
    P2P_TALK_START("P2P_TALK_START"),  //开始对讲
    P2P_TALK_STOP("P2P_TALK_STOP"),     //停止对讲
    P2P_MUTE_ON("P2P_MUTE_ON"), //开启静音
    P2P_MUTE_OFF("P2P_MUTE_OFF"); //关闭静音

    private ConfigCmdType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Changes the string for this constant everywhere, so every later getValue comparison and
     * vaulesOf lookup uses the new value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Linear search over all constants; a string that matches none gives CUSTOM. The argument is
     * the receiver of equals, so it must not be null.
     */
    public static ConfigCmdType vaulesOf(String value) {
        for (ConfigCmdType type : ConfigCmdType.values()) {
            if (value.equals(type.getValue())) {
                return type;
            }
        }
        return CUSTOM;
    }

}
