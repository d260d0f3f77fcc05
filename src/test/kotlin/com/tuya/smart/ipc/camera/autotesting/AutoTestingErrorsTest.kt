/*
 * Robolectric tests of the camera auto-testing screens when a run goes wrong: a case id with no
 * data, a camera that is offline, and a task type the executor does not handle. setUp gives each
 * test a fresh state. It signs in, empties the local repo, clears the loop count in DataBox, picks
 * the local route and waits until the program list has loaded. runCase then drives the detail,
 * device-choice and execute screens in that order. The tests read the execute screen's statuses
 * and log, and the rows of the report it opens.
 */
package com.tuya.smart.ipc.camera.autotesting

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytadex.camera.loggedIn
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraResultReportActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestCaseDetailActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestCasesListActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingChoiceDeviceActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingExecuteActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingProgramListActivity
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingCaseExcuteAdapter
import com.tuya.smart.ipc.camera.autotesting.bean.ExecuteStatus
import com.tuya.smart.ipc.camera.autotesting.data.Repo
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The zh-rCN qualifier makes resources resolve to Simplified Chinese, so the toast, log and report
 * texts asserted below must be the Chinese strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AutoTestingErrorsTest {
    private lateinit var programs: AutoCameraTestingProgramListActivity

    @Before
    fun setUp() {
        loggedIn()
        // The local repo and the DataBox loop count are both reached through singletons, so they
        // are reset here to keep an earlier test's programs and loops out of this one.
        Repo.getLocalRepo().destroy()
        DataBox.getInstance().clearLoopNum()
        route(remote = false)
        programs = opened<AutoCameraTestingProgramListActivity>()
        // Three rows means the local programs have loaded; runCase starts its screens from this
        // activity, so it must be ready first.
        runUntil { programs.findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!.adapter?.itemCount == 3 }
    }

    /** Opens case [caseId] from the local cases and runs it on [devId]; the run's screen once the report opens. */
    private fun runCase(caseId: String, devId: String): AutoCameraTestingExecuteActivity {
        AutoCameraTestCaseDetailActivity.go(programs, caseId, 1, false, "")
        val detail = opened<AutoCameraTestCaseDetailActivity>()
        runUntil { detail.findViewById<TextView>(R.id.auto_test_case_detail_name_tv)!!.text.isNotEmpty() }
        // The execute click must open the device choice, which opened checks; the run itself is
        // then started directly with the program id "create_from_case_" plus the case id, on the
        // given device.
        detail.findViewById<TextView>(R.id.auto_test_case_detail_execute)!!.performClick()
        opened<AutoCameraTestingChoiceDeviceActivity>()
        AutoCameraTestingExecuteActivity.go(programs, 0, "create_from_case_$caseId", devId)
        val execute = opened<AutoCameraTestingExecuteActivity>()
        // A run counts as finished when the execute screen starts its next activity, the report;
        // the 60-second limit leaves room for a run that retries.
        runUntil(60_000) { shadowOf(app).peekNextStartedActivity() != null }
        return execute
    }

    @Test
    fun unknownCaseShowsNoDataAndCloses() {
        AutoCameraTestCaseDetailActivity.go(programs, "999", 1, false, "")
        // The detail screen is built by hand from its intent, so its own loading runs for case
        // 999, which the local cases do not hold.
        val intent = shadowOf(app).nextStartedActivity
        val detail = Robolectric.buildActivity(AutoCameraTestCaseDetailActivity::class.java, intent).setup().get()
        // With no case to show, the screen closes itself and leaves the "暂无数据" (no data) toast.
        runUntil { detail.isFinishing }
        assertEquals("暂无数据", lastToast())
    }

    @Test
    fun offlineCameraFailsAfterItsRetry() {
        val execute = runCase("101", "ipc_garage")
        val status = execute.findViewById<RecyclerView>(R.id.auto_test_programs_rv)!!.adapter as AutoTestingCaseExcuteAdapter
        assertEquals(ExecuteStatus.FAILED, status.getStatus(0))
        // "第1次重试" is the log line for the first retry, so the case failed only after it had been
        // tried again.
        assertTrue(execute.logLines().contains("第1次重试"))
        val report = opened<AutoCameraResultReportActivity>()
        val rows = report.findViewById<RecyclerView>(R.id.auto_test_report_rv)!!.rowTexts()
        assertTrue(rows.contains("实时预览 失败"))
        // For the failed connection step, the report row adds the session id -1 and error code -3
        // to the step name.
        assertTrue(rows.contains("实时预览 sessionId:-1,errCode:-3 P2P连接"))
    }

    @Test
    fun unsupportedTaskIsRetriedThenFailsAndTheRunEnds() {
        val execute = runCase("106", "ipc_living_room")
        val status = execute.findViewById<RecyclerView>(R.id.auto_test_programs_rv)!!.adapter as AutoTestingCaseExcuteAdapter
        assertEquals(ExecuteStatus.FAILED, status.getStatus(0))
        assertTrue(execute.logLines().contains("第1次重试"))
        val rows = opened<AutoCameraResultReportActivity>().findViewById<RecyclerView>(R.id.auto_test_report_rv)!!.rowTexts()
        assertTrue(rows.contains("设备信息 unsupported task type GET_CAMERA_INFO 获取设备信息"))
    }
}
