/*
 * Robolectric tests that call the scene services returned by SceneService and check their answers
 * against the data held in StandInScenes. Each service call goes through answer, which passes an
 * Answer recorder as the callback and runs the main looper through until until the recorder is
 * done, so asynchronous replies can be read in order. The tests also read or change StandInScenes
 * directly, to set device DPs and online flags before a call and to check the scenes, logs and DPs
 * a call changed. Listener tests register first, then trigger a change, then wait with until for
 * the push to arrive.
 */
package com.tuya.smart.scene.lib

import com.sytadex.camera.HOME
import com.sytadex.camera.waitFor
import android.os.Looper
import com.sytadex.camera.loggedIn
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.SceneChangeCallback
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.api.IResultCallback as SdkCallback
import com.tuya.smart.standin.StandInScenes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (its clock moving on) until [done] holds. */
fun until(timeoutMillis: Long = 60_000, done: () -> Boolean) = waitFor(timeoutMillis, 20, done)

/**
 * One recorder serves both callback interfaces: the scene one that answers with a value, and the
 * SDK one that answers with bare success. So answer works for every call here, and every path sets
 * done, so until stops on an error as well as on success.
 */
class Answer<T> : IResultCallback<T>, SdkCallback {
    var done = false
    var value: T? = null
    var error: String? = null
    // A null result still counts as done; value then stays null, and the callers' value!! throws
    // and fails the test.
    override fun onSuccess(result: T?) { value = result; done = true }
    override fun onSuccess() { done = true }
    // Only the error code is kept and the message is dropped, which is why the tests compare codes
    // such as SCENE_NOT_EXIST.
    override fun onError(errorCode: String?, errorMessage: String?) { error = errorCode; done = true }
}

/** Calls a service and waits for its answer. */
fun <T> answer(call: (Answer<T>) -> Unit): Answer<T> = Answer<T>().also { call(it); until { it.done } }


/**
 * executor and entityId are passed through as given; property maps DP ids to values, e.g. DP "134"
 * to false for ipc_garage.
 */
fun action(id: String, executor: String, entityId: String, property: Map<String, Any>) = SceneAction().apply {
    this.id = id; actionExecutor = executor; this.entityId = entityId; executorProperty = property
}

/**
 * Robolectric supplies the Android Looper that until and shadowOf drive on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SceneServiceTest {
    private val base = SceneService.baseService()

    /**
     * Runs before each test. The assertions assume untouched starting data: the first test expects
     * exactly three scenes before its save, and the lookup test adds a scene, so they would clash
     * if that state carried over from one test to the next.
     */
    @Before
    fun setUp() = loggedIn()

    /**
     * Reads a DP's current value from StandInScenes; an unknown devId fails the test at !!, and an
     * unknown DP gives null.
     */
    private fun dp(devId: String, dp: String) = StandInScenes.device(devId)!!.dps[dp]

    @Test
    fun baseServiceKeepsScenesAndSwitchesAutomations() {
        // The saved copy carries the id the service assigned, checked below only by its scene_
        // prefix.
        val saved = answer<NormalScene> {
            base.saveScene(HOME, NormalScene().apply {
                name = "回家"; actions = listOf(action("a", "dpIssue", "ipc_garage", mapOf("134" to false)))
            }, it)
        }.value!!
        assertTrue(saved.id.startsWith("scene_"))
        val names = answer<MutableList<NormalScene>> { base.getSimpleSceneAll(HOME, it) }.value!!.map { it.name }
        // The new scene is listed last, after the three scenes present at the start.
        assertEquals(listOf("离家布防", "关闭门外灯", "夜间自动布防", "回家"), names)

        // apply renames the returned object in place before it is sent back; reading the detail
        // afterwards shows that the rename was stored by the service.
        answer<NormalScene> { base.modifyScene(false, saved.id, saved.apply { name = "回家模式" }, it) }
        assertEquals("回家模式", answer<NormalScene> { base.getSceneDetail(HOME, saved.id, it) }.value!!.name)

        // Enabling answers true, and the detail read back reports isEnabled; disabling is then
        // checked the same way.
        assertTrue(answer<Boolean> { base.enableAutomation("auto_night", it) }.value!!)
        assertTrue(answer<NormalScene> { base.getSceneDetail(HOME, "auto_night", it) }.value!!.isEnabled)
        answer<Boolean> { base.disableAutomation("auto_night", it) }
        assertFalse(answer<NormalScene> { base.getSceneDetail(HOME, "auto_night", it) }.value!!.isEnabled)
        // The timed enable turns the automation on at once and off again later by itself; until
        // keeps moving the looper clock, up to its 60_000 default, until that happens.
        answer<Boolean> { base.enableAutomationWithTime("auto_night", 2, it) }
        assertTrue(StandInScenes.scene("auto_night").isEnabled)
        until { !StandInScenes.scene("auto_night").isEnabled }

        // The list given is the new order, with the saved scene first, so the cached member list
        // read next must start with it.
        answer<Boolean> { base.sortSceneList(HOME, mutableListOf(saved.id, "auto_night", "scene_lights_off", "scene_away"), it) }
        assertEquals(saved.id, answer<MutableList<NormalScene>> { base.getSceneALlMemberCache(HOME, it) }.value!!.first().id)
        assertEquals(4, answer<com.tuya.smart.scene.model.ext.CountLimit> { base.getCountLimit(HOME, it) }.value!!.count)

        // Of the four scenes, the batch removes two and deleteScene removes one, leaving only
        // scene_lights_off.
        answer<Boolean> { base.deleteBatchSceneData(HOME, mutableListOf(saved.id, "auto_night"), it) }
        answer<Boolean> { base.deleteScene("scene_away", it) }
        assertEquals(listOf("scene_lights_off"), answer<MutableList<NormalScene>> { base.getSimpleSceneAll(HOME, it) }.value!!.map { it.id })
    }

    @Test
    fun unknownSceneFailsAsTheCloudDoes() {
        // An unknown id fails with the same code from the detail lookup and from the cloud run.
        assertEquals("SCENE_NOT_EXIST", answer<NormalScene> { base.getSceneDetail(HOME, "no_such", it) }.error)
        assertEquals("SCENE_NOT_EXIST", answer<Any> { SceneService.executeService().executeSceneOnCloud("no_such", it) }.error)
    }

    @Test
    fun lookUpServicesAnswerFromTheSceneCloud() {
        assertEquals(listOf("sms", "voice"), answer<List<com.tuya.smart.scene.model.action.ServiceInfo>> { SceneService.actionService().getAddServiceAll(it) }.value!!.map { it.code })
        assertTrue(answer<com.tuya.smart.scene.model.action.SMSServiceInfo> { SceneService.actionService().getSMSInfo("scene_away", it) }.value!!.isEnable)
        assertEquals(5, answer<com.tuya.smart.scene.model.action.ServiceLeftTime> { SceneService.actionService().getMobileLeftTimes(it) }.value!!.leftTimes)

        assertEquals(4, answer<com.tuya.smart.scene.model.condition.ConditionItemList> { SceneService.conditionService().getConditionAll(HOME, true, "km/h", it) }.value!!.envConds.size)
        assertEquals("上海", answer<com.tuya.smart.scene.model.condition.LocationCity> { SceneService.conditionService().getLocalByCoordinate("121.5", "31.2", it) }.value!!.city)

        // 13 devices can take actions, and there is one group, holding two devices; only
        // ipc_doorway is listed as a face device.
        val devices = answer<com.tuya.smart.scene.model.device.ActionDeviceGroup> { SceneService.deviceService().getActionDeviceAll(HOME, it) }.value!!
        assertEquals(13, devices.deviceList.size)
        assertEquals(listOf(2), devices.groupList.map { it.deviceNum })
        assertEquals(listOf("ipc_doorway"), answer<List<com.tuya.smart.sdk.bean.DeviceBean>> { SceneService.deviceService().getFaceDeviceAll(HOME, it) }.value!!.map { it.devId })
        // the cloud lists a lock that the phone's device cache lacks: it is left out
        val locks = Answer<List<com.tuya.smart.sdk.bean.DeviceBean>>()
        // The listener is fed directly with a lock id that no cached device has, and it answers an
        // empty list, not null.
        com.tuya.smart.scene.lib.service.device.LockDeviceAllListener(locks).onSuccess(null, arrayListOf("lock_gone"), "getLockOrFaceDeviceAll")
        assertEquals(emptyList<Any>(), locks.value)
        assertEquals(listOf("1"), answer<List<com.tuya.smart.scene.model.device.ActionDeviceDataPointList>> { SceneService.deviceService().getActionGroupDeviceDpAll("7001", it) }.value!!.map { it.dpId })

        // The fourth argument limits the page: with 1, totalCount still counts both logs while
        // datas holds only log_0002.
        val page = answer<com.tuya.smart.scene.model.log.ExecuteLogList> { SceneService.logService().getExecuteLogAll(HOME, 0, Long.MAX_VALUE, 1, null, null, it) }.value!!
        assertEquals(2, page.totalCount)
        assertEquals("log_0002", page.datas.single().eventId)
        assertEquals(2, answer<MutableList<com.tuya.smart.scene.model.log.ExecuteLogDetail>> { SceneService.logService().getExecuteLogDetail(HOME, "log_0001", 0, 0, 0, it) }.value!!.size)

        val recommend = SceneService.recommendService()
        // The device recommendation gives 301 and the home one gives 301 and 302; adding 302
        // creates its scene in the home list, found here by name.
        assertEquals(listOf(301L), answer<MutableList<com.tuya.smart.scene.model.RecommendScene>> { recommend.getRecommendsByDevice(HOME, "zb_hall_light", 5, it) }.value!!.map { it.id })
        assertEquals(listOf(301L, 302L), answer<MutableList<com.tuya.smart.scene.model.RecommendScene>> { recommend.getHomeRecommend(HOME, it) }.value!!.map { it.id })
        answer<Boolean> { recommend.handleRecommend(HOME, "302", "add", null, it) }
        assertTrue(StandInScenes.sceneList(HOME).any { it.name == "离家时开启移动侦测" })
        answer<Boolean> { recommend.unlikeRecommend(HOME, 301, it) }
        assertTrue(answer<MutableList<com.tuya.smart.scene.model.RecommendScene>> { recommend.getCollectAll(HOME, it) }.value!!.isEmpty())

        // isDeviceDpOk checks a DP map against the device: with DP 2 at 10 it answers false, and
        // at 50 true, with DP 1 true both times.
        assertEquals(2, answer<com.tuya.smart.scene.model.ext.BannerList> { SceneService.extService().getGuideBannerAll(it) }.value!!.banners.size)
        assertEquals("gw_zigbee_hub", SceneService.extService().getDeviceCommunication("zb_hall_light"))
        assertFalse(SceneService.extService().isDeviceDpOk("zb_hall_light", mapOf("1" to true, "2" to 10)))
        assertTrue(SceneService.extService().isDeviceDpOk("zb_hall_light", mapOf("1" to true, "2" to 50)))
    }

    @Test
    fun executeGoesToTheCloudOrThroughTheGateway() {
        val execute = SceneService.executeService()
        // cloud: the cameras take the DPs, their listeners hear it, and a run log is added
        var heard: String? = null
        // The listener must be in place before the run to hear its push; it receives the DPs as a
        // JSON string.
        execute.registerDeviceListener("ipc_living_room") { _, dps -> heard = dps }
        // Running scene_away through the cloud sets DP 134 on both cameras and adds one run log,
        // taking the total from 2 to 3.
        answer<Any> { execute.executeScene(StandInScenes.scene("scene_away"), it) }
        until { heard != null }
        assertEquals("""{"134":true}""", heard)
        assertEquals(true, dp("ipc_doorway", "134"))
        assertEquals(3, StandInScenes.logPage(HOME, null, 0, Long.MAX_VALUE, 10, null, null).totalCount)

        // a new local scene of Zigbee sub-devices runs on the gateway, locally: no cloud log
        assertNull(answer<Any> { execute.executeScene(StandInScenes.scene("scene_lights_off"), it) }.error)
        // Both Zigbee lights must go off after this run, while the log total stays at 3.
        until { dp("zb_hall_light", "1") == false && dp("zb_porch_light", "1") == false }
        assertEquals(3, StandInScenes.logPage(HOME, null, 0, Long.MAX_VALUE, 10, null, null).totalCount)

        // the gateway off the LAN: the local run fails, the routed run goes over MQTT
        StandInScenes.device("gw_zigbee_hub")!!.setIsLocalOnline(false)
        assertEquals("DEVICE_LOCAL_OFFLINE", answer<Any> { execute.executeLocalSceneNew("gw_zigbee_hub", "scene_lights_off", it) }.error)
        // The light is switched back on first, so the wait below can only end once the routed run
        // turns it off again.
        StandInScenes.device("zb_hall_light")!!.dps["1"] = true
        assertNull(answer<Any> { execute.executeScene(StandInScenes.scene("scene_lights_off"), it) }.error)
        until { dp("zb_hall_light", "1") == false }

        // the gateway offline: MQTT fails too
        StandInScenes.device("gw_zigbee_hub")!!.isOnline = false
        assertEquals("DEVICE_OFFLINE", answer<Any> { execute.executeScene(StandInScenes.scene("scene_lights_off"), it) }.error)

        // the gateway's Zigbee scene by gid/sid
        StandInScenes.device("gw_zigbee_hub")!!.apply { isOnline = true; isLocalOnline = true }
        // The porch light is turned back on, so its going off shows that gid 0x0001 / sid 0x01
        // ran; gid 0x0002 then fails as an unknown scene.
        StandInScenes.device("zb_porch_light")!!.dps["1"] = true
        assertNull(answer<Any> { execute.executeLocalScene("gw_zigbee_hub", "0x0001", "0x01", it) }.error)
        until { dp("zb_porch_light", "1") == false }
        assertEquals("SCENE_NOT_EXIST", answer<Any> { execute.executeLocalScene("gw_zigbee_hub", "0x0002", "0x01", it) }.error)

        // group and mesh DPs reach their listeners
        var groupDps: String? = null
        execute.registerGroupListener(7001) { _, dps -> groupDps = dps }
        answer<Any> { execute.groupPublishDps(7001, """{"1":true}""", it) }
        // The porch light has been off since the gid/sid run, so its going on again shows that the
        // group publish reached it as well as the listener.
        until { groupDps != null && dp("zb_porch_light", "1") == true }
        var meshNode: String? = null
        execute.registerMeshDeviceListener("mesh_52110001") { node, _ -> meshNode = node }
        answer<Any> { execute.meshDevicePublishDps("mesh_52110001", "0102", "", """{"1":true}""", it) }
        // The mesh listener receives as its first argument the node id given to
        // meshDevicePublishDps.
        until { meshNode == "0102" }
        execute.unRegisterMeshDevListener("mesh_52110001")
        meshNode = null
        answer<Any> { execute.meshGroupPublishDps("mesh_52110001", "1", "dj", """{"1":false}""", it) }
        until { dp("mesh_desk_lamp", "1") == false }
        // After the lamp changes, half a second more of looper time lets any late push arrive;
        // meshNode staying null shows the unregistered listener heard nothing from the group
        // publish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(meshNode)
    }

    @Test
    fun scenePushesReachTheCurrentCallback() {
        val heard = mutableListOf<String>()
        // Each callback tags what it hears with its name, so the list shows which registration got
        // each push.
        fun callback(name: String) = object : SceneChangeCallback {
            override fun onAddScene(sceneId: String) { heard += "$name add $sceneId" }
            override fun onUpdateScene(sceneId: String) { heard += "$name update $sceneId" }
            override fun onEnableScene(sceneId: String) { heard += "$name enable $sceneId" }
            override fun onDisableScene(sceneId: String) { heard += "$name disable $sceneId" }
            override fun onDeleteScene(sceneId: String) { heard += "$name delete $sceneId" }
        }
        val execute = SceneService.executeService()
        execute.registerDeviceMqttListener(callback("first"))
        answer<Boolean> { base.enableAutomation("auto_night", it) }
        until { heard.isNotEmpty() }
        execute.unRegisterDeviceMqttListener()
        execute.registerDeviceMqttListener(callback("second"))
        answer<Boolean> { base.deleteScene("auto_night", it) }
        until { heard.size == 2 }
        // Only the first callback hears the enable, and only the second hears the delete: after
        // unregistering, the first gets nothing more.
        assertEquals(listOf("first enable auto_night", "second delete auto_night"), heard)
        execute.unRegisterDeviceMqttListener()

        // Zigbee scene binding: the gateway's 205 answer reaches the listener
        val ext = SceneService.extService()
        // Cleared first, so only the listener below hears the gateway's answer.
        ext.unRegisterGwMqttListener()
        var answered: List<Int>? = null
        ext.registerGwMqttListener { _, devId, _, retLs -> if (devId == "gw_zigbee_hub") answered = retLs }
        ext.addGidSid(listOf("a1", "ff"), StandardSceneInfo().apply { gwId = "gw_zigbee_hub"; gid = "0x0002"; sid = "0x07" })
        until { answered != null }
        // There is one result per cid, in order: a1 gets 0 and is kept in the gateway scene, while
        // ff gets 1 and is left out, as the check on cids below shows.
        assertEquals(listOf(0, 1), answered)
        ext.unRegisterGwMqttListener()
        assertEquals(listOf("a1"), StandInScenes.gatewayScenes.first { it.gid == "0x0002" }.cids)
    }
}
