/*
 * Runs the camera auto-testing screens in a zh-CN locale. The first test goes from the program
 * list to the editor of program 202 and removes a test case. It checks that a negative loop count
 * is refused, and that a valid one hands the edited program and count to DataBox before the device
 * choice screen opens. The second test checks that the log history screen is empty without logs
 * and then lists one written through FileManager.
 */
package com.tuya.smart.ipc.camera.autotesting

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytadex.camera.loggedIn
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestProgramEditActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingChoiceDeviceActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingProgramListActivity
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingLogActivity
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram
import com.tuya.smart.ipc.camera.autotesting.cache.FileManager
import com.tuya.smart.ipc.camera.autotesting.cache.StorageUtils
import com.tuya.smart.ipc.camera.autotesting.data.Repo
import com.tuya.smart.ipc.camera.autotesting.cache.AutoTestcaseProgramsManagement
import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AutoTestingEditorAndLogsTest {

    @Test
    fun editorShowsStoredProgramAndKeepsItsLoopCount() {
        loggedIn()
        // The local repo and DataBox's loop count are reset first, so no programs or count are
        // carried over from before.
        Repo.getLocalRepo().destroy()
        DataBox.getInstance().clearLoopNum()
        route(remote = false)
        val programs = opened<AutoCameraTestingProgramListActivity>()
        // Waits until the list shows three programs.
        runUntil { programs.findViewById<RecyclerView>(R.id.auto_test_cases_rv)!!.adapter?.itemCount == 3 }
        var stored: TestProgram? = null
        // addTestProgram below uses stored!!, so this read must call back before getProgramDetail
        // returns.
        Repo.getLocalRepo().getProgramDetail("202", object : ITuyaResultCallback<TestProgram> {
            override fun onSuccess(result: TestProgram?) { stored = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        AutoTestcaseProgramsManagement(app).addTestProgram(stored!!)
        // A caller that saves back the list it read keeps the stored programs.
        AutoTestcaseProgramsManagement(app).run { addAllTestPrograms(testPrograms) }

        AutoCameraTestProgramEditActivity.go(programs, "202")
        val editor = opened<AutoCameraTestProgramEditActivity>()
        val rows = editor.findViewById<RecyclerView>(R.id.auto_testcase_task_links_rv)!!
        runUntil { rows.adapter?.itemCount == 3 }
        // The editor shows two test cases followed by the add row.
        assertEquals(listOf("SD卡回放", "断开重连", "添加用例"), rows.rowTexts())
        assertEquals("回放稳定性测试", editor.findViewById<TextView>(R.id.auto_test_case_detail_name_tv)!!.text.toString())
        // Tapping remove on the second row drops that case, leaving one case and the add row.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.program_edit_remove_ig)!!.performClick()
        assertEquals(listOf("SD卡回放", "添加用例"), rows.rowTexts())
        val loop = editor.findViewById<EditText>(R.id.auto_test_case_detail_repeat_count_et)!!
        assertEquals("2", loop.text.toString())
        loop.setText("-1")
        editor.findViewById<TextView>(R.id.auto_test_case_detail_execute)!!.performClick()
        // A loop count of -1 is refused with a toast, and no screen is started.
        assertEquals("illegal argument", lastToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
        loop.setText("3")
        editor.findViewById<TextView>(R.id.auto_test_case_detail_execute)!!.performClick()
        // With 3 the edit is applied: DataBox holds loop count 3 and program 202 with only the
        // remaining case. The device choice screen has been started, and opened fails if it has
        // not.
        assertEquals(3, DataBox.getInstance().loopNum)
        assertEquals(listOf("SD卡回放"), DataBox.getInstance().getProgram("202").testCases.map { it.name })
        opened<AutoCameraTestingChoiceDeviceActivity>()
    }

    @Test
    fun logHistoryIsEmptyWithoutLogsAndListsWrittenLogs() {
        // Logs live in a logs folder of the app's own cache directory; deleting it sets up the
        // empty case.
        val logs = File(StorageUtils.getIndividualCacheDirectory(app), "logs")
        logs.deleteRecursively()
        val empty = Robolectric.buildActivity(AutoTestingLogActivity::class.java).setup().get()
        val emptyRows = empty.findViewById<RecyclerView>(R.id.auto_testing_logs_rv)!!
        // The adapter is set asynchronously. Once it exists, a 200 ms real-time pause and one more
        // looper run let any late load land before the count is checked.
        runUntil { emptyRows.adapter != null }
        Thread.sleep(200)
        runUntil { true }
        assertEquals(0, emptyRows.adapter!!.itemCount)

        // writeToFile puts the named file, with the given text, into that logs folder.
        FileManager.writeToFile(app, "autotest_1.log", "用例1(实时预览) 执行结果")
        assertEquals("用例1(实时预览) 执行结果", File(logs, "autotest_1.log").readText())
        val listed = Robolectric.buildActivity(AutoTestingLogActivity::class.java).setup().get()
        val rows = listed.findViewById<RecyclerView>(R.id.auto_testing_logs_rv)!!
        // A fresh activity lists the one file by its name.
        runUntil { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("autotest_1.log"), rows.rowTexts())
    }
}
