/*
 * Robolectric tests of manual scene runs through ExecuteUtil.executeManual, and of the stream of
 * per-action results from ExecuteScene.monitorResult. The tests read back StandInScenes' device
 * data points, run logs and recorded events. run waits for the callback's status and checks that
 * it came on the main thread. monitor collects each emitted list of action results on a
 * main-dispatcher coroutine until the flow completes. The tests that watch a run start monitor
 * before run, so the first emission, with every action loading, is caught.
 */
package com.tuya.smart.scene.execute

import android.os.Looper
import com.sytadex.camera.loggedIn
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.execute.model.ActionExecuteResult
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
import com.tuya.smart.scene.execute.model.ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.sytadex.camera.HOME
import com.tuya.smart.scene.lib.SceneService
import com.tuya.smart.scene.lib.action
import com.tuya.smart.scene.lib.answer
import com.tuya.smart.scene.lib.until
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.standin.StandInScenes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneExecuteTest {

    @Before
    fun setUp() = loggedIn()

    /**
     * This returns the data point's current value from the device's dps map, or null if the map
     * has no such key.
     */
    private fun dp(devId: String, dp: String) = StandInScenes.device(devId)!!.dps[dp]

    /**
     * The log query covers all time in HOME; totalCount gives the number of run logs so far.
     */
    private fun logs() = StandInScenes.logPage(HOME, null, 0, Long.MAX_VALUE, 10, null, null).totalCount

    /**
     * Events are kept as (id, fields) pairs in the order recorded; this keeps the fields of one
     * id, in that order.
     */
    private fun events(id: String) = StandInScenes.events.filter { it.first == id }.map { it.second }

    /** Runs the scene as a user's tap would; the status must come on the main thread. */
    private fun run(scene: NormalScene): ExecuteStatus {
        var status: ExecuteStatus? = null
        var onMain = false
        ExecuteUtil.executeManual(scene, object : IResultCallback<ExecuteStatus> {
            override fun onSuccess(result: ExecuteStatus?) {
                status = result
                onMain = Looper.myLooper() == Looper.getMainLooper()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        // The callback may arrive later, so until keeps polling until a status has been set.
        until { status != null }
        assertTrue(onMain)
        return status!!
    }

    /** Saves a scene of these actions in the home's scene cloud. */
    private fun saved(sceneName: String, vararg sceneActions: SceneAction): NormalScene = answer<NormalScene> {
        // answer waits for the save callback's value, and the scene it returns is the one that run
        // and monitor then use.
        SceneService.baseService().saveScene(HOME, NormalScene().apply { name = sceneName; actions = sceneActions.toList() }, it)
    }.value!!

    private fun monitor(scene: NormalScene, results: MutableList<List<ActionExecuteResult>>) =
        CoroutineScope(Dispatchers.Main).launch {
            // Each emission is one list with a result per action, in action order, which is why
            // tests index the results 0 to 2.
            ExecuteScene(scene.id, scene.actions, scene.isNewLocalScene).monitorResult().collect { results += it }
        }

    @Test
    fun runOnCloud() {
        // Data point 134 is set to false first, so the run's change to true can be seen.
        StandInScenes.device("ipc_doorway")!!.dps["134"] = false
        assertEquals(ExecuteStatus.EXECUTE_CLOUD, run(StandInScenes.scene("scene_away")))
        until { dp("ipc_doorway", "134") == true }
        assertEquals(3, logs())
    }

    @Test
    fun runLocal() {
        assertEquals(ExecuteStatus.EXECUTE_LOCAL, run(StandInScenes.scene("scene_lights_off")))
        // Both lights' switch point 1 must turn false.
        until { dp("zb_hall_light", "1") == false && dp("zb_porch_light", "1") == false }
        assertEquals(2, logs())
    }

    @Test
    fun sceneActionsRunOrSwitchTheirTargetScenes() {
        StandInScenes.device("ipc_doorway")!!.dps["134"] = false
        val scene = saved("联动场景", action("r1", "ruleTrigger", "scene_away", mapOf()), action("r2", "ruleEnable", "auto_night", mapOf()),
            action("r3", "ruleDisable", "no_such_scene", mapOf()))
        // The three actions trigger scene_away, enable auto_night and disable a scene that does
        // not exist.
        assertEquals(ExecuteStatus.EXECUTE_CLOUD, run(scene))
        until { dp("ipc_doorway", "134") == true && StandInScenes.scene("auto_night").isEnabled }
        // two run logs (the scene and the one it ran); the missing target is the scene's failed action
        assertEquals(4, logs())
        val log = StandInScenes.logPage(HOME, null, 0, Long.MAX_VALUE, 10, null, null).datas.first { it.sceneId == scene.id }
        // The detail statuses follow the action order: 1 for each of the two targets that exist
        // and 0 for the missing one.
        assertEquals(listOf(1, 1, 0), StandInScenes.logDetail(HOME, log.eventId).map { it.execStatus })
    }

    @Test
    fun allOfflineOrRemovedRunsNothing() {
        val offline = NormalScene().apply { id = "scene_garage"; actions = listOf(action("g", "dpIssue", "ipc_garage", mapOf("134" to true))) }
        // The scene's only device, ipc_garage, is offline, so nothing is sent.
        assertEquals(ExecuteStatus.EXECUTE_ALL_OFFLINE, run(offline))
        val removed = NormalScene().apply { id = "scene_gone"; actions = listOf(action("x", "dpIssue", "no_such_device", mapOf("1" to true))) }
        // A scene whose only device does not exist gives EXECUTE_ALL_REMOVE instead.
        assertEquals(ExecuteStatus.EXECUTE_ALL_REMOVE, run(removed))
        assertEquals(2, logs())
        // The two runs record error codes 5 and 6 in run order.
        assertEquals(listOf(5, 6), events("ty_4smya38jh8q3wqu0rob94o43i1rror3z").map { it["error_code"] })
    }

    @Test
    fun monitorReportsEachActionOnceWithOneDeviceGoingOffline() {
        val scene = saved("关闭侦测",
            action("a1", "dpIssue", "ipc_living_room", mapOf("134" to false)),
            action("a2", "delay", "delay", mapOf("minutes" to "0", "seconds" to "2")),
            action("a3", "dpIssue", "ipc_doorway", mapOf("134" to false)))
        // watched from the tap on
        val results = mutableListOf<List<ActionExecuteResult>>()
        // Collection starts before the run so the first all-loading list is kept.
        val job = monitor(scene, results)
        assertEquals(ExecuteStatus.EXECUTE_CLOUD, run(scene))
        until { results.any { it[0].executeStatus == EXECUTE_ACTION_RESULT_SUCCESS } }
        // ipc_doorway goes offline once a1 has succeeded but before a3 runs after the 2-second
        // delay, so the flow ends with a3 offline.
        StandInScenes.device("ipc_doorway")!!.isOnline = false
        until { job.isCompleted }

        assertEquals(listOf(EXECUTE_ACTION_RESULT_LOADING, EXECUTE_ACTION_RESULT_LOADING, EXECUTE_ACTION_RESULT_LOADING),
            results.first().map { it.executeStatus })
        // While the delay runs, the third action is marked underDelay with status DELAY.
        assertTrue(results.any { it[2].underDelay && it[2].executeStatus == EXECUTE_ACTION_RESULT_DELAY })
        assertEquals(EXECUTE_ACTION_RESULT_SUCCESS, results.last()[0].executeStatus)
        assertEquals(EXECUTE_ACTION_RESULT_OFFLINE, results.last()[2].executeStatus)

        val actions = events("ty_in4sf3ep1warq1vxrl8wzrtbgdwmpx75")
        // Only the two device actions are recorded under this id: a1 succeeded (1) and a3 failed
        // (0).
        assertEquals(listOf("a1" to 1, "a3" to 0), actions.map { it["action_id"] to it["result"] })
        assertEquals(listOf(1), events("ty_or0qc4wfs517y8n8d1du2yn56k79lafj").map { it["result"] })
    }

    @Test
    fun meshAndGroupActionsSucceedOnTheirReportAndTimeOutWithout() {
        val scene = saved("开台灯关灯组", action("m", "dpIssue", "mesh_desk_lamp", mapOf("1" to true)),
            action("g", "deviceGroupDpIssue", "7001", mapOf("1" to false)))
        val results = mutableListOf<List<ActionExecuteResult>>()
        val job = monitor(scene, results)
        assertEquals(ExecuteStatus.EXECUTE_CLOUD, run(scene))
        until { job.isCompleted }
        // Both actions count as successful once their reports arrive during the run.
        assertEquals(listOf(EXECUTE_ACTION_RESULT_SUCCESS, EXECUTE_ACTION_RESULT_SUCCESS), results.last().map { it.executeStatus })
        // watched with no run: neither the lamp nor the group reports
        val silent = mutableListOf<List<ActionExecuteResult>>()
        // A second monitor with no run gets no reports, so both actions end as TIME_OUT.
        val again = monitor(scene, silent)
        until { again.isCompleted }
        assertEquals(listOf(EXECUTE_ACTION_RESULT_TIME_OUT, EXECUTE_ACTION_RESULT_TIME_OUT), silent.last().map { it.executeStatus })
    }

    @Test
    fun monitorTimesOutWhenNoDeviceReports() {
        val scene = StandInScenes.scene("scene_away")
        val results = mutableListOf<List<ActionExecuteResult>>()
        val job = monitor(scene, results)
        until { job.isCompleted }
        assertEquals(listOf(EXECUTE_ACTION_RESULT_TIME_OUT, EXECUTE_ACTION_RESULT_TIME_OUT, EXECUTE_ACTION_RESULT_SUCCESS),
            results.last().map { it.executeStatus })
    }
}
