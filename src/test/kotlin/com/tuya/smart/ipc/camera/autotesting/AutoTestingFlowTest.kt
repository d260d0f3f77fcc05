/*
 * Robolectric tests of the auto-testing paths that succeed. A local program runs from the program
 * list through to its report, the program list is rebuilt, programs come from the remote source,
 * and a playback case runs in a loop from its detail screen. Each test picks a source with route
 * and then follows the screens in the order the app opens them; opened returns the activity that
 * was started next. setUp resets the local and remote repos and the DataBox loop count so that
 * runs do not see one another's programs or loop numbers. A run is over once the execute screen
 * starts the report.
 */
package com.tuya.smart.ipc.camera.autotesting

import android.os.Environment
import android.widget.EditText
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
import com.tuya.smart.ipc.camera.autotesting.bean.ExecuteStatus
import com.tuya.smart.ipc.camera.autotesting.adapter.AutoTestingCaseExcuteAdapter
import com.tuya.smart.ipc.camera.autotesting.data.Repo
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox
import com.tuya.smart.standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AutoTestingFlowTest {

    @Before
    fun setUp() {
        // Both repos are destroyed because tests here use either route, and a program cached by
        // one would show up in the next.
        loggedIn()
        Repo.getLocalRepo().destroy()
        Repo.getRemoteRepo().destroy()
        DataBox.getInstance().clearLoopNum()
    }

    private fun programList(): RecyclerView {
        val list = opened<AutoCameraTestingProgramListActivity>()
        val rv = list.findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!
        // Both sources are expected to give three programs; rows are only read or clicked after
        // all of them have arrived.
        runUntil { rv.adapter?.itemCount == 3 }
        return rv
    }

    /** Device choice, then the run on [devId] until the report opens. */
    private fun runOn(devId: String): AutoCameraTestingExecuteActivity {
        val choice = opened<AutoCameraTestingChoiceDeviceActivity>()
        val devices = choice.findViewById<RecyclerView>(R.id.auto_testing_device_rv)!!
        // The device list loads asynchronously; any row at all means it has arrived.
        runUntil { devices.adapter?.itemCount ?: 0 > 0 }
        // The row is found by the device's name from CloudStandIn rather than by its position, so
        // the order of rows doesn't matter.
        devices.clickRow(devices.rowTexts().indexOfFirst { it.startsWith(CloudStandIn.device(devId)!!.bean.name) })
        val execute = opened<AutoCameraTestingExecuteActivity>()
        // The execute screen starts the report when the run ends, so a started activity marks the
        // end of the run.
        runUntil(60_000) { shadowOf(app).peekNextStartedActivity() != null }
        return execute
    }

    @Test
    fun localProgramRunsOnCameraToReport() {
        route(remote = false)
        val programs = programList()
        val rows = programs.rowTexts()
        // Each row joins the program name with its loop count, case count and loop-link count;
        // this program has 1 loop, 3 cases and 0 links.
        assertEquals("基础功能测试 循环1次，3个用例，循环链路0个", rows[0])
        assertTrue(rows[1].startsWith("回放稳定性测试"))

        programs.clickRow(0)
        val detail = opened<AutoCameraTestCasesListActivity>()
        val cases = detail.findViewById<RecyclerView>(R.id.auto_testing_cases_ry)!!
        runUntil { cases.adapter?.itemCount == 3 }
        assertEquals("基础功能测试", detail.findViewById<TextView>(R.id.tv_proj_name)!!.text.toString())
        assertTrue(cases.rowTexts()[1].startsWith("拍照录像 用例ID:102"))
        val loop = detail.findViewById<EditText>(R.id.et_proj_loop_num)!!
        assertEquals("1", loop.text.toString())
        // A loop count of 0 is rejected: a toast appears and peekNextStartedActivity shows that
        // nothing was started.
        loop.setText("0")
        detail.findViewById<TextView>(R.id.auto_test_case_list_execute)!!.performClick()
        assertEquals("请输入正确的循环次数", lastToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
        loop.setText("1")
        detail.findViewById<TextView>(R.id.auto_test_case_list_execute)!!.performClick()
        // Once 1 is accepted it is stored in DataBox, the shared state the execute screen reads
        // for its loops.
        assertEquals(1, DataBox.getInstance().loopNum)

        // The home's cameras ("sp"); another category is left out, and the home's own list keeps it.
        CloudStandIn.device("ipc_doorway")!!.bean.productBean.category = "dj"
        // The choice screen now lists two rows while the home detail still holds nine devices, so
        // the category filter is applied on this screen and does not change the home's data.
        val choice = opened<AutoCameraTestingChoiceDeviceActivity>()
        val devices = choice.findViewById<RecyclerView>(R.id.auto_testing_device_rv)!!
        runUntil { devices.adapter?.itemCount == 2 }
        assertEquals(listOf("客厅摄像头 在线", "车库摄像头 离线"), devices.rowTexts())
        assertEquals(9, CloudStandIn.homeDetail(52110001L)!!.deviceList.size)
        devices.clickRow(0)

        val execute = opened<AutoCameraTestingExecuteActivity>()
        runUntil(60_000) { shadowOf(app).peekNextStartedActivity() != null }
        val status = execute.findViewById<RecyclerView>(R.id.auto_test_programs_rv)!!.adapter as AutoTestingCaseExcuteAdapter
        // All three cases must end as SUCCEED and the progress text must read 100%.
        assertEquals(List(3) { ExecuteStatus.SUCCEED }, List(3) { status.getStatus(it) })
        assertEquals("100%", execute.findViewById<TextView>(R.id.tv_execute_progress)!!.text.toString())
        // Snapshots and recordings are written under external storage in folders named after the
        // device. A non-empty .jpg and an .mp4 of more than 1024 bytes show that the capture steps
        // wrote data.
        val snapshots = File(Environment.getExternalStorageDirectory(), "Camera/ipc_living_room").listFiles()!!
        assertTrue(snapshots.any { it.name.endsWith(".jpg") && it.length() > 0 })
        val records = File(Environment.getExternalStorageDirectory(), "Camera/Thumbnail/ipc_living_room").listFiles()!!
        assertTrue(records.any { it.name.endsWith(".mp4") && it.length() > 1024 })

        val report = opened<AutoCameraResultReportActivity>()
        val reportRows = report.findViewById<RecyclerView>(R.id.auto_test_report_rv)!!.rowTexts()
        assertTrue(reportRows.contains("测试设备 客厅摄像头"))
        assertTrue(reportRows.contains("方案名称 基础功能测试"))
        assertTrue(reportRows.containsAll(listOf("实时预览 成功", "拍照录像 成功", "语音对讲 成功")))
    }

    @Test
    fun programListViewBuiltAgainShowsEachProgramOnce() {
        route(remote = false)
        val list = opened<AutoCameraTestingProgramListActivity>()
        runUntil { list.findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!.adapter?.itemCount == 3 }
        val fragments = list.supportFragmentManager
        val fragment = fragments.fragments.single()
        // Detaching and then attaching the fragment rebuilds its view and loads the list again;
        // the second load must replace the rows, not add to them.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!
        runUntil { rows.adapter!!.itemCount >= 3 }
        // The sleep and one more idle pass give a late duplicate load time to arrive, which is why
        // exactly 3 is checked after the wait for at least 3.
        Thread.sleep(500)
        runUntil { true }
        assertEquals(3, rows.adapter!!.itemCount)
    }

    @Test
    fun remoteProgramsComeFromTheCloudPlatform() {
        route(remote = true)
        val rows = programList().rowTexts()
        // The third remote program differs from the local ones, with 6 cases and 2 loop links.
        assertEquals("完整测试 循环1次，6个用例，循环链路2个", rows[2])
    }

    @Test
    fun caseDetailRunsPlaybackCaseInALoop() {
        route(remote = false)
        val programs = opened<AutoCameraTestingProgramListActivity>()
        runUntil { programs.findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!.adapter?.itemCount == 3 }
        // The menu item opens the list of all six cases; row 3 is the playback case, id 104.
        programs.clickMenu(R.id.manba_action_choice)
        val caseList = opened<AutoCameraTestCasesListActivity>()
        val cases = caseList.findViewById<RecyclerView>(R.id.auto_testing_cases_ry)!!
        runUntil { cases.adapter?.itemCount == 6 }
        cases.clickRow(3)

        val detail = opened<AutoCameraTestCaseDetailActivity>()
        val links = detail.findViewById<RecyclerView>(R.id.auto_testcase_task_links_rv)!!
        runUntil { links.adapter?.itemCount == 1 }
        assertEquals("SD卡回放", detail.findViewById<TextView>(R.id.auto_test_case_detail_name_tv)!!.text.toString())
        // A link row numbers the link, gives its name, marks a looping link with "(循环)" and lists
        // its steps in order, joined by arrows.
        assertEquals("1. 回放控制 (循环) P2P连接 → 开始回放 → 暂停回放 → 恢复回放 → 停止回放", links.rowTexts()[0])
        val loop = detail.findViewById<EditText>(R.id.auto_test_case_detail_repeat_count_et)!!
        // A repeat count that is not a number gets the same toast as a loop count of 0.
        loop.setText("x")
        detail.findViewById<TextView>(R.id.auto_test_case_detail_execute)!!.performClick()
        assertEquals("请输入正确的循环次数", lastToast())
        loop.setText("2")
        detail.findViewById<TextView>(R.id.auto_test_case_detail_execute)!!.performClick()
        // A valid count creates a program in DataBox named create_from_case_ plus the case id,
        // holding that case, before the device choice opens.
        assertEquals("SD卡回放", DataBox.getInstance().getProgram("create_from_case_104").testCases[0].name)

        val execute = runOn("ipc_living_room")
        val status = execute.findViewById<RecyclerView>(R.id.auto_test_programs_rv)!!.adapter as AutoTestingCaseExcuteAdapter
        assertEquals(ExecuteStatus.SUCCEED, status.getStatus(0))
        // The log must show the playback date query, a step the link row does not list.
        assertTrue(execute.logLines().any { it.contains("查询回放日期") })
        val report = opened<AutoCameraResultReportActivity>()
        val reportRows = report.findViewById<RecyclerView>(R.id.auto_test_report_rv)!!.rowTexts()
        assertTrue(reportRows.contains("回放控制 - 开始回放 0 2"))
    }
}
