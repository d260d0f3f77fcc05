/*
 * Checks the local-processing filter of TuyaSecurityManager. With no listener set, DP JSON comes
 * back unchanged and no time counts as big data; once an OnDataLocalProcessingListener is set,
 * both calls are answered by it. The manager is a shared singleton, so tearDown clears the
 * listener to keep it out of the next test.
 */
package com.tuya.sdk.ble

import com.tuya.sdk.ble.core.security.TuyaSecurityManager
import com.tuya.smart.android.ble.api.OnDataLocalProcessingListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local-processing filter of DP reports. */
@RunWith(RobolectricTestRunner::class)
class TuyaSecurityManagerTest {
    private val manager = TuyaSecurityManager.INSTANCE

    @After
    fun tearDown() = manager.setOnDataLocalProcessingListener(null)

    @Test
    fun filterGoesThroughTheListener() {
        val dps = """{"1":true,"101":"secret"}"""
        // Without a listener, the string comes back exactly as given.
        assertEquals(dps, manager.filterLocalProcessing("ble_1", dps))
        assertFalse(manager.isBigDataLocalProcessing("1700000000"))

        manager.setOnDataLocalProcessingListener(object : OnDataLocalProcessingListener {
            override fun filterLocalProcessingData(devId: String, dps: String) =
                if (devId == "ble_1") """{"1":true}""" else TuyaSecurityManager.FILTER_LOCAL_PROCESS_EMPTY
            override fun isBigDataLocalProcess(dpsTime: String) = dpsTime.startsWith("17")
        })
        assertEquals("""{"1":true}""", manager.filterLocalProcessing("ble_1", dps))
        // For ble_2 the listener returns the empty marker, and isFilterLocalProcessDpsEmpty
        // reports that marker as empty.
        assertTrue(manager.isFilterLocalProcessDpsEmpty(manager.filterLocalProcessing("ble_2", dps)))
        assertTrue(manager.isBigDataLocalProcessing("1700000000"))
        // An empty time does not start with "17", so the listener answers false.
        assertFalse(manager.isBigDataLocalProcessing(""))
    }

    @Test
    fun emptyChecks() {
        // null, "", "{}" and the marker must all count as empty.
        for (empty in listOf(null, "", "{}", TuyaSecurityManager.FILTER_LOCAL_PROCESS_EMPTY)) {
            assertTrue(empty.toString(), manager.isFilterLocalProcessDpsEmpty(empty))
        }
        assertFalse(manager.isFilterLocalProcessDpsEmpty("""{"1":true}"""))
    }
}
