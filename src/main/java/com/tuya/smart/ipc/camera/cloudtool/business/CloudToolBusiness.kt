package com.tuya.smart.ipc.camera.cloudtool.business

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

/**
 * The cloud tool's two requests to the cloud: a camera's cloud-storage status, and its stored clips (each with
 * startTime and endTime in epoch seconds, and "motion", the alarm's range, when the clip holds one).
 */
class CloudToolBusiness : Business() {
    companion object {
        const val CLOUD_STATUS = "tuya.m.ipc.cloud.tool.status"
        const val CLOUD_CLIPS = "tuya.m.ipc.cloud.tool.clips"
    }

    /**
     * Both requests use version 1.0, need a logged-in session, and post devId as given, null
     * included.
     */
    private fun params(api: String, devId: String?) = TuyaApiParams(api, "1.0").apply {
        isSessionRequire = true
        putPostData("devId", devId)
    }

    fun queryCloudStatus(devId: String?, listener: ResultListener<CloudStatusBean>) =
        asyncRequest(params(CLOUD_STATUS, devId), CloudStatusBean::class.java, listener)

    /**
     * Parsed as raw JSONObjects so that the screen reads "motion", startTime and endTime itself.
     */
    fun queryClips(devId: String?, listener: ResultListener<ArrayList<JSONObject>>) =
        asyncArrayList(params(CLOUD_CLIPS, devId), JSONObject::class.java, listener)
}
