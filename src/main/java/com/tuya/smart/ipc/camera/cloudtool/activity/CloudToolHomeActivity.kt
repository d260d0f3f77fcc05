package com.tuya.smart.ipc.camera.cloudtool.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.tuya.smart.ipc.camera.cloudtool.bean.eventDuration
import com.tuya.smart.ipc.camera.cloudtool.bean.videoDuration
import com.tuya.smart.ipc.camera.cloudtool.extension.getStatusString
import com.tuya.smart.standin.StandInCloudTool

/**
 * Route "activity_cloud_tool_home": the cloud-storage status of the camera in the extras (EXTRA_DEV_ID) and its
 * stored clips, each as its video time and alarm time.
 */
class CloudToolHomeActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_DEV_ID = "devId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_tool_home)
        val devId = intent.getStringExtra(EXTRA_DEV_ID)
        findViewById<TextView>(R.id.cloud_tool_dev_id)!!.text = getString(R.string.ipc_cloud_tool_device, devId)
        val status = findViewById<TextView>(R.id.cloud_tool_status)!!
        val clips = findViewById<LinearLayout>(R.id.cloud_tool_clips)!!
        StandInCloudTool.queryCloudStatus(devId, object : ITuyaResultCallback<CloudStatusBean> {
            override fun onSuccess(result: CloudStatusBean?) {
                status.text = result.getStatusString(this@CloudToolHomeActivity)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                status.text = errorMessage
            }
        })
        StandInCloudTool.queryTimeRanges(devId, object : ITuyaResultCallback<List<CloudToolTimeRangeBean>> {
            override fun onSuccess(result: List<CloudToolTimeRangeBean>?) {
                if (result.isNullOrEmpty()) clips.addView(label(getString(R.string.ipc_cloud_tool_no_clip)))
                result?.forEachIndexed { i, range ->
                    range.index = i
                    clips.addView(label(range.videoDuration(this@CloudToolHomeActivity)))
                    clips.addView(label(range.eventDuration(this@CloudToolHomeActivity)))
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                clips.addView(label(errorMessage))
            }
        })
    }

    private fun label(text: CharSequence?) = TextView(this).apply { this.text = text; setPadding(0, 8, 0, 8) }
}
