/*
 * Checks multi-control groups, which link one dp across several devices, through
 * DeviceMultiControlManager. It covers listing the home's devices that can join, saving a group
 * from a bean or a JSON string, disabling and enabling it, and looking up a device's groups and a
 * dp's link. Each test logs in and loads the home first. A dp already in one group is refused for
 * another, and a relation query for an unknown device fails with an empty error code.
 */
package com.tuya.sdk.home.presenter

import com.sytadex.camera.ask
import com.sytadex.camera.loggedIn
import com.sytadex.camera.HOME
import com.tuya.sdk.home.loadHome
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean
import com.tuya.smart.android.device.bean.MultiControlBean
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean
import com.tuya.smart.android.device.bean.MultiControlLinkBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: multi-control (linked switches) through the manager, the model and the tree's business. */
@RunWith(RobolectricTestRunner::class)
class DeviceMultiControlManagerTest {

    private val manager = DeviceMultiControlManager.getInstance()

    @Test
    fun saveEnableAndQueryAGroup() {
        loggedIn()
        loadHome()
        val devices = ask<ArrayList<MultiControlDevInfoBean>> { manager.getMultiControlDeviceList(HOME, it) }.result!!
        // Only the three cameras are offered, out of the home's nine devices.
        assertEquals(listOf("ipc_living_room", "ipc_garage", "ipc_doorway"), devices.map { it.devId })
        val bean = MultiControlBean().apply {
            groupName = "移动侦测联动"
            // GroupDetail takes a device id and a dp id; the same dp is linked on both cameras.
            groupDetail = mutableListOf(MultiControlBean.GroupDetail("ipc_living_room", "134"),
                MultiControlBean.GroupDetail("ipc_doorway", "134"))
        }

        val saved = ask<MultiControlBean> { manager.saveDeviceMultiControl(HOME, bean, it) }.result!!
        // A positive id shows the group was stored.
        assertTrue(saved.id > 0)
        assertEquals(true, ask<Boolean> { manager.disableMultiControl(saved.id, it) }.result)
        val relation = ask<DeviceMultiControlRelationBean> { manager.getDeviceDpLinkRelation("ipc_doorway", it) }.result!!
        assertEquals(listOf(saved.id), relation.mcGroups.map { it.id })
        // The disabled state shows through the other device's relation query.
        assertFalse(relation.mcGroups[0].isEnabled)
        assertEquals(true, ask<Boolean> { manager.enableMultiControl(saved.id, it) }.result)
        // Looking up the first camera's dp finds the same group, enabled again.
        val link = ask<MultiControlLinkBean> { manager.queryLinkInfoByDp("ipc_living_room", "134", it) }.result!!
        assertEquals("移动侦测联动", link.multiGroup.groupName)
        assertTrue(link.multiGroup.isEnabled)
    }

    @Test
    fun aLinkedDpOrAnUnknownGroupIsRefused() {
        loggedIn()
        loadHome()
        // The JSON-string overload of save, linking dp 104 on two cameras.
        val first = """{"groupName":"a","groupDetail":[{"devId":"ipc_living_room","dpId":"104"},{"devId":"ipc_garage","dpId":"104"}]}"""
        assertTrue(ask<MultiControlBean> { manager.saveDeviceMultiControl(HOME, first, it) }.result!!.id > 0)

        // Same devices and dps under another name: refused because dp 104 is already in group "a".
        val again = first.replace("\"a\"", "\"b\"")
        assertEquals("DP_ALREADY_LINKED", ask<MultiControlBean> { manager.saveDeviceMultiControl(HOME, again, it) }.error)
        // An unknown device fails with an empty error code.
        assertEquals("", ask<DeviceMultiControlRelationBean> { manager.getDeviceDpLinkRelation("ipc_unknown", it) }.error)
    }
}
