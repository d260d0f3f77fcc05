/*
 * Takes the camera id from the intent, then starts two requests side by side: one for the
 * cloud-storage status and one for the clip list. Each callback writes only to its own view, so
 * they can arrive in either order. Each clip becomes two text rows: its video time and its alarm
 * time.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.bean.eventDuration
import com.tuya.smart.ipc.camera.cloudtool.bean.videoDuration
import com.tuya.smart.ipc.camera.cloudtool.business.CloudToolBusiness
import com.tuya.smart.ipc.camera.cloudtool.extension.getStatusString

/**
 * Route "activity_cloud_tool_home": the cloud-storage status of the camera in the extras (EXTRA_DEV_ID) and its
 * stored clips, each as its video time and alarm time.
 */
class CloudToolHomeActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_DEV_ID = "devId"
    }

    /**
     * Released in onDestroy through business.onDestroy.
     */
    private val business = CloudToolBusiness()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_tool_home)
        val devId = intent.getStringExtra(EXTRA_DEV_ID)
        // The id comes from the intent extra and may be null if the extra is missing.
        findViewById<TextView>(R.id.cloud_tool_dev_id)!!.text = getString(R.string.ipc_cloud_tool_device, devId)
        val status = findViewById<TextView>(R.id.cloud_tool_status)!!
        val clips = findViewById<LinearLayout>(R.id.cloud_tool_clips)!!
        // On failure, the status view shows the response's error message, which is empty text when
        // there is no response.
        business.queryCloudStatus(devId, object : Business.ResultListener<CloudStatusBean> {
            override fun onSuccess(response: BusinessResponse?, result: CloudStatusBean?, apiName: String?) {
                status.text = result.getStatusString(this@CloudToolHomeActivity)
            }

            override fun onFailure(response: BusinessResponse?, result: CloudStatusBean?, apiName: String?) {
                status.text = response?.errorMsg
            }
        })
        // Rows are only ever added to the clips container, never removed.
        business.queryClips(devId, object : Business.ResultListener<ArrayList<JSONObject>> {
            override fun onSuccess(response: BusinessResponse?, result: ArrayList<JSONObject>?, apiName: String?) {
                val ranges = result.orEmpty().map {
                    // fastjson's getIntValue gives 0 when startTime or endTime is missing.
                    // getObject gives null when there is no "motion" entry.
                    CloudToolTimeRangeBean(it.getObject("motion", TimeRangeBean::class.java), devId,
                        videoStartTime = it.getIntValue("startTime"), videoEndTime = it.getIntValue("endTime"))
                }
                // An empty or null result shows a single "no clip" row.
                if (ranges.isEmpty()) clips.addView(label(getString(R.string.ipc_cloud_tool_no_clip)))
                // Each clip gets its position as an index, set before its two rows are built.
                ranges.forEachIndexed { i, range ->
                    range.index = i
                    clips.addView(label(range.videoDuration(this@CloudToolHomeActivity)))
                    clips.addView(label(range.eventDuration(this@CloudToolHomeActivity)))
                }
            }

            override fun onFailure(response: BusinessResponse?, result: ArrayList<JSONObject>?, apiName: String?) {
                clips.addView(label(response?.errorMsg))
            }
        })
    }

    override fun onDestroy() {
        business.onDestroy()
        super.onDestroy()
    }

    /**
     * The padding is 8 raw pixels above and below, not dp.
     */
    private fun label(text: CharSequence?) = TextView(this).apply { this.text = text; setPadding(0, 8, 0, 8) }
}
