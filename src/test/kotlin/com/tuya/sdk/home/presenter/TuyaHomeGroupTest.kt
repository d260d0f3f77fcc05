/*
 * Drives a TuyaHomeGroup for group 7002 through a rename, membership changes, a DP publish and
 * dismissal. For each step it checks the callback's result code, the home relation cache and the
 * order of listener events. Each operation goes through call, which blocks until the
 * IResultCallback answers, so the steps run strictly one after another.
 */
package com.tuya.sdk.home.presenter

import com.sytadex.camera.loggedIn
import com.sytadex.camera.waitFor
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager
import com.tuya.sdk.home.loadHome
import com.tuya.smart.sdk.api.IGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.standin.CloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the group wrapper over the device plug-in's group, keeping the home relation cache. */
@RunWith(RobolectricTestRunner::class)
class TuyaHomeGroupTest {

    /**
     * Returns "ok" on success or the error code on failure; waitFor polls until either callback
     * has set answer.
     */
    private fun call(op: (IResultCallback) -> Unit): String {
        var answer: String? = null
        op(object : IResultCallback {
            override fun onSuccess() { answer = "ok" }
            override fun onError(code: String, error: String) { answer = code }
        })
        waitFor { answer != null }
        return answer!!
    }

    @Test
    fun renameChangeDevicesPublishAndDismiss() {
        loggedIn()
        loadHome()
        val events = mutableListOf<String>()
        val group = TuyaHomeGroup(7002)
        group.registerGroupListener(object : IGroupListener {
            override fun onDpUpdate(groupId: Long, dps: String?) { events += "dp" }
            override fun onGroupInfoUpdate(groupId: Long) { events += "info" }
            override fun onGroupRemoved(groupId: Long) { events += "removed" }
            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: MutableMap<String, Any>?) {}
        })
        val relations = TuyaHomeRelationCacheManager.getInstance()

        assertEquals("ok", call { group.renameGroup("院子摄像头", it) })
        // A name of only a space is refused with PARAM_ILLEGAL, and the group keeps the first new
        // name, as the check after reloading shows.
        assertEquals("PARAM_ILLEGAL", call { group.renameGroup(" ", it) })
        assertEquals("ok", call { group.addDevice("ipc_living_room", it) })
        assertEquals("ok", call { group.removeDevice("ipc_garage", it) })
        // After adding ipc_living_room and removing ipc_garage, the cached member list reads
        // ipc_doorway then ipc_living_room, with the added id appended at the end.
        assertEquals(listOf("ipc_doorway", "ipc_living_room"), relations.getGroupBean(7002)!!.devIds)
        // Reloading the home refreshes the relation cache, so the name read next shows that the
        // rename outlived the reload.
        loadHome()
        assertEquals("院子摄像头", relations.getGroupBean(7002)!!.name)

        assertEquals("ok", call { group.publishDps("""{"134":false}""", it) })
        // The published value reaches the member device held by CloudStandIn, where DP 134 is now
        // false.
        assertEquals(false, CloudStandIn.device("ipc_living_room")!!.bean.dps["134"])

        assertEquals("ok", call { group.dismissGroup(it) })
        // Dismissing drops the group from the relation cache, and any later call on the same
        // wrapper fails with GROUP_NOT_EXIST.
        assertNull(relations.getGroupBean(7002))
        assertEquals("GROUP_NOT_EXIST", call { group.renameGroup("再改", it) })
        // The removed event arrives asynchronously, so the test waits for it before comparing the
        // whole list.
        waitFor { "removed" in events }
        // There are three info events, one each for the successful rename, add and remove, then dp
        // for the publish and removed last; the refused rename sends nothing.
        assertEquals(listOf("info", "info", "info", "dp", "removed"), events)
        group.onDestroy()
    }
}
