/*
 * Runs BleUpgradeTask against the BLE offers of StandInOta. It covers a full upgrade of ble_lock
 * and of ble_band, a task released before it finishes, and the failure codes for a device that
 * never comes online, a failed download, a size mismatch, a refused package and Bluetooth turned
 * off. Every test starts through start, which lets the test edit the offer and wires the shared
 * Reports before startUpgrade. Time comes from the main looper's clock through advance and
 * runUntil. otaSetUp and otaTearDown start and stop the firmware server around each test.
 */
package com.tuya.sdk.ota.service

import android.bluetooth.BluetoothAdapter
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean
import com.tuya.smart.standin.StandInOta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BleUpgradeTaskTest {
    private val reports = Reports()

    @Before
    fun setUp() = otaSetUp()

    @After
    fun tearDown() = otaTearDown()

    /**
     * single() fails unless the device has exactly one offer, and the cast requires a
     * BLEUpgradeBean. change runs before startUpgrade, so edits to url, fileSize or version shape
     * the whole run.
     */
    private fun start(devId: String, change: BLEUpgradeBean.() -> Unit = {}): BleUpgradeTask {
        val info = StandInOta.upgradeInfos(devId).single() as BLEUpgradeBean
        info.change()
        return BleUpgradeTask(devId).apply { setUpgradeCallback(reports); startUpgrade(info) }
    }

    /**
     * Waits for the first report that is not a progress line, which is the success or failure that
     * ends the upgrade.
     */
    private fun runUntilOutcome() = runUntil { reports.lines.any { !it.startsWith("progress") } }

    @Test
    fun gatewayNodeIsDroppedConnectedDownloadedAndFlashed() {
        val task = start("ble_lock")
        runUntilOutcome()

        // Six progress lines for firmware type 1, at 0, 20, 40, 60, 80 and 100, come before a
        // single success.
        assertEquals((0..100 step 20).map { "progress 1 $it" } + "success 1", reports.lines)
        assertEquals("1.1.0", StandInOta.firmware("ble_lock")[1])
        // The downloaded package is kept under the deletable cache's BLE folder as
        // devId-version.bin and is 3072 bytes long.
        assertEquals(3072L, java.io.File(PackageCache.getTuyaDeletableCacheDirectory() + "BLE/ble_lock-1.1.0.bin").length())
        // the device restarts with its new firmware; the task connects it again a second later
        assertTrue(!task.deviceBean.isLocalOnline)
        // After 2000 ms of looper time the task has brought the device back online locally.
        advance(2000)
        assertTrue(task.deviceBean.isLocalOnline)
    }

    @Test
    fun locallyConnectedDeviceIsFlashedWithoutGateway() {
        start("ble_band")
        runUntilOutcome()
        advance(2000)

        assertEquals((0..100 step 20).map { "progress 1 $it" } + "success 1", reports.lines)
        assertEquals("2.1.0", StandInOta.firmware("ble_band")[1])
    }

    @Test
    fun releasedTaskNeitherConnectsNorReports() {
        val task = start("ble_lock")
        // Released right after start, the task stays silent even after 61 s, past the one-minute
        // online wait, and the device stays offline.
        task.release()
        advance(61_000)

        assertTrue(reports.lines.isEmpty())
        assertFalse(task.deviceBean.isLocalOnline)
    }

    @Test
    fun deviceNotOnlineWithinTheMinuteFails5006() {
        start("ble_sensor")
        advance(59_000)
        assertTrue(reports.lines.isEmpty())

        // At 59 s nothing has been reported. By 60.5 s the one-minute wait for the device has run
        // out and the task fails once with 5006.
        advance(1_500)
        assertEquals(listOf("failure 1 5006"), reports.lines)
    }

    @Test
    fun downloadErrorFails5003() {
        // Pointing the URL at a file the server does not have makes the download fail with 5003,
        // before any progress line.
        start("ble_band") { url = url.replace("ble_band-2.1.0", "missing") }
        runUntilOutcome()

        assertEquals(listOf("failure 1 5003"), reports.lines)
    }

    @Test
    fun packageOfAnotherSizeFails5009() {
        // A declared size of 1000 does not match the downloaded package, which gives 5009.
        start("ble_band") { fileSize = 1000 }
        runUntilOutcome()

        assertEquals(listOf("failure 1 5009"), reports.lines)
    }

    @Test
    fun deviceRefusingThePackageFails5010() {
        // Offered version 2.0.0, the device refuses the package with 5010, and its type 1 firmware
        // stays at 2.0.0.
        start("ble_band") { version = "2.0.0" }
        runUntilOutcome()

        assertEquals(listOf("failure 1 5010"), reports.lines)
        assertEquals("2.0.0", StandInOta.firmware("ble_band")[1])
    }

    @Test
    fun bluetoothOffFails5014() {
        @Suppress("DEPRECATION")
        BluetoothAdapter.getDefaultAdapter().disable()
        // With the adapter disabled, 5014 is reported inside startUpgrade itself, with no looper
        // time advanced.
        start("ble_band")

        assertEquals(listOf("failure 1 5014"), reports.lines)
    }
}
