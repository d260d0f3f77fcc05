/*
 * Shows a report of a finished run as a RecyclerView of mixed rows. MultiTypeAdapter maps each
 * bean class to its delegate, and buildRows fills items in display order: test info, one row per
 * case, the failed tasks and the looped-task stability. The results come from DataBox logs,
 * keeping only entries with a task not marked hidden. The duration and device id come from the
 * extras that gotoResultReport puts in the intent.
 */
package com.tuya.smart.ipc.camera.autotesting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.base.BaseActivity
import com.tuya.smart.ipc.camera.autotesting.bean.CaseResultBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultDesBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultReportTitleBean
import com.tuya.smart.ipc.camera.autotesting.bean.StabilityBean
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult
import com.tuya.smart.ipc.camera.autotesting.bean.TestInfoBean
import com.tuya.smart.ipc.camera.autotesting.delegate.CaseResultDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.ResultDesDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.StabilityDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.TestInfoDelegate
import com.tuya.smart.ipc.camera.autotesting.delegate.TitleDelegate
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox
import com.tuya.smart.ipc.camera.autotesting.muitltype.MultiTypeAdapter

/**
 * The report of a finished run, built from the task results in DataBox: test info, the result of each
 * case, the failed tasks with their error codes, and the failures of the looped tasks.
 */
class AutoCameraResultReportActivity : BaseActivity() {

    companion object {
        private const val EXTRA_DURATION = "report_duration"
        private const val EXTRA_DEV_ID = "report_dev_id"

        /**
         * devId may be null; the device row then shows an empty string.
         */
        fun gotoResultReport(context: Context, durationMs: Long, devId: String?) {
            context.startActivity(Intent(context, AutoCameraResultReportActivity::class.java)
                .putExtra(EXTRA_DURATION, durationMs)
                .putExtra(EXTRA_DEV_ID, devId))
        }
    }

    private val items = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_camera_result_report)
        initToolbar()
        val adapter = MultiTypeAdapter()
        adapter.register(ResultReportTitleBean::class.java, TitleDelegate())
        adapter.register(TestInfoBean::class.java, TestInfoDelegate())
        adapter.register(CaseResultBean::class.java, CaseResultDelegate())
        adapter.register(ResultDesBean::class.java, ResultDesDelegate())
        adapter.register(StabilityBean::class.java, StabilityDelegate())
        // Entries without a task are dropped here, so the later it.task.name reads always have a
        // task.
        buildRows(DataBox.getInstance().logs.orEmpty().filter { it.task != null && !it.task.isHideInReport })
        adapter.items = items
        val rv = findViewById<RecyclerView>(R.id.auto_test_report_rv)!!
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initToolbar() {
        super.initToolbar()
        setToolBarTitle(pageName)
        setDisplayHomeAsUpEnabled(R.drawable.autotest_icon_back, null)
    }

    private fun buildRows(results: List<TaskResult>) {
        val devId = intent.getStringExtra(EXTRA_DEV_ID)
        // Milliseconds are truncated to whole seconds; a missing extra gives 0.
        val seconds = intent.getLongExtra(EXTRA_DURATION, 0) / 1000
        // Only the first result's programId is used to name the program.
        val program = results.firstOrNull()?.programId?.let { DataBox.getInstance().getProgram(it) }
        // Sorting by caseIndex puts the case rows in ascending case order.
        val byCase = results.groupBy { it.caseIndex }.toSortedMap()

        items += ResultReportTitleBean(getString(R.string.camera_auto_report_test_info))
        val device = devId?.let { TuyaIPCSdk.getHomeProxy().dataInstance.getDeviceBean(it) }
        // Falls back to the raw devId when no device bean is found.
        items += TestInfoBean(getString(R.string.camera_auto_report_device), device?.name ?: devId.orEmpty())
        items += TestInfoBean(getString(R.string.camera_auto_proj_name), program?.name.orEmpty())
        items += TestInfoBean(getString(R.string.camera_auto_report_duration),
            String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
        items += TestInfoBean(getString(R.string.camera_auto_report_task_count),
            "${results.count { it.isSuccess }}/${results.size}")

        items += ResultReportTitleBean(getString(R.string.camera_auto_report_case_result))
        // isTitle rows act as column headers for the section.
        items += CaseResultBean(isTitle = true)
        // A case passes only if every one of its tasks succeeded; its name is taken from the first
        // result in the group.
        byCase.values.forEach { list -> items += CaseResultBean(list.first().caseName.orEmpty(), list.all { it.isSuccess }) }

        val failed = results.filter { !it.isSuccess }
        if (failed.isNotEmpty()) {
            items += ResultReportTitleBean(getString(R.string.camera_auto_report_failures))
            items += ResultDesBean(isTitle = true)
            failed.forEach { items += ResultDesBean(it.caseName.orEmpty(), it.errorCode.orEmpty(), it.task.name) }
        }

        // Only tasks with a repeatCount above zero count as looped.
        val looped = results.filter { it.repeatCount > 0 }
        if (looped.isNotEmpty()) {
            items += ResultReportTitleBean(getString(R.string.camera_auto_report_stability))
            items += StabilityBean(isTitle = true)
            // Rows are grouped by case, link name and task name, in first-seen order. Example: 10
            // runs with 2 failures give a row with 2 of 10.
            looped.groupBy { Triple(it.caseIndex, it.taskLinkName, it.task.name) }.forEach { (key, list) ->
                items += StabilityBean("${key.second} - ${key.third}", list.count { !it.isSuccess }, list.size)
            }
        }
    }

    /**
     * Also used as the toolbar title in initToolbar.
     */
    override fun getPageName(): String = getString(R.string.camera_auto_test_report)
}
