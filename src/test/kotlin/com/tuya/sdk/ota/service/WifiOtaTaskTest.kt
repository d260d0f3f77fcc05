/*
 * Tests when WifiOtaTask starts an upgrade. A device that gives no signal answer starts after two
 * seconds, and a late answer does not start it a second time. A signal error, a release before the
 * timer, a PID offer that never starts and an offline device each end without a start. started
 * records the type of every start the listener hears, and reports holds the callbacks, so a
 * failure can be told apart from a start.
 */
package com.tuya.sdk.ota.service

import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.standin.StandInOta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiOtaTaskTest {
    private val reports = Reports()
    private val started = mutableListOf<Int>()

    @Before
    fun setUp() = otaSetUp()

    @After
    fun tearDown() = otaTearDown()

    /**
     * run comes last, after both listeners are set, so a failure reported synchronously, as for
     * the offline device, is still recorded.
     */
    private fun start(devId: String, info: UpgradeInfoBean) = WifiOtaTask(devId).apply {
        setUpgradeCallback(reports)
        setStartedListener { started += it.type }
        run(info)
    }

    /**
     * single with a predicate fails unless exactly one offer has the given type.
     */
    private fun offer(devId: String, type: Int) = StandInOta.upgradeInfos(devId).single { it.type == type }

    @Test
    fun deviceWithoutSignalAnswerStartsAfterTwoSeconds() {
        start("gw_hub", offer("gw_hub", 0))
        advance(1900)
        assertTrue(started.isEmpty())

        // Nothing has started at 1.9 s; by 2.2 s the two-second timer has started type 0.
        advance(300)
        assertEquals(listOf(0), started)
        runUntil { reports.lines.isNotEmpty() }
        assertEquals(listOf("success 0"), reports.lines)
    }

    @Test
    fun signalAnswerAfterTheTimerDoesNotStartAgain() {
        // The signal answer comes at 2.5 s, after the timer has already started the upgrade, so
        // started keeps one entry.
        StandInOta.signalMs = 2500
        start("wifi_plug", offer("wifi_plug", 0))
        advance(3000)
        runUntil { reports.lines.isNotEmpty() }

        assertEquals(listOf(0), started)
        assertEquals(listOf("success 0"), reports.lines)
    }

    @Test
    fun signalErrorFailsWithoutStarting() {
        start("wifi_plug", offer("wifi_plug", 0))
        // the plug drops off the cloud before it is asked for its signal
        DeviceCache.getDeviceBean("wifi_plug").isCloudOnline = false
        advance(3000)

        assertEquals(listOf("failure 0 5011"), reports.lines)
        assertTrue(started.isEmpty())
    }

    @Test
    fun releasedTaskDoesNotStartLater() {
        val task = start("gw_hub", offer("gw_hub", 0))
        advance(1000)
        // Released after one second, before the two-second timer fires, so nothing starts and
        // gw_hub's firmware stays at 1.2.0.
        task.release()
        advance(5000)

        assertTrue(started.isEmpty())
        assertEquals("1.2.0", StandInOta.firmware("gw_hub")[0])
    }

    @Test
    fun pidModeNotStartedFails5099() {
        // A type 9 offer with its version set to 9.9.9 never starts and fails with 5099.
        start("wifi_plug", offer("wifi_plug", 9).apply { version = "9.9.9" })
        runUntil { reports.lines.isNotEmpty() }

        assertEquals(listOf("failure 9 5099"), reports.lines)
        assertTrue(started.isEmpty())
    }

    @Test
    fun offlineDeviceFails5012() {
        // For ipc_garage, 5012 is reported inside run itself, before any looper time passes.
        start("ipc_garage", UpgradeInfoBean().apply { type = 0; version = "2.0.0" })

        assertEquals(listOf("failure 0 5012"), reports.lines)
    }
}
