/*
 * Tests the OTA service that the plug-in hands out per device, through Statuses, which records
 * every status bean its listener hears. It checks that an empty offer list fails at once and that
 * a device's offers run one after another, heard only by that device's listener. It also checks
 * that a weak-signal warning holds the upgrade until confirmWarningUpgradeTask lets it go on, and
 * that the result is then recorded as a scene event. Each service made through statuses is kept so
 * tearDown can destroy it before otaTearDown stops the server.
 */
package com.tuya.sdk.ota.service

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.standin.StandInOta
import com.tuya.smart.standin.StandInScenes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtaCenterTest {
    private val services = mutableListOf<Statuses>()

    private fun statuses(devId: String) = Statuses(devId).also { services += it }

    @Before
    fun setUp() = otaSetUp()

    @After
    fun tearDown() {
        services.forEach { it.service.onDestroy() }
        otaTearDown()
    }

    @Test
    fun emptyListFailsWith5001() {
        val plug = statuses("wifi_plug")

        // With no offers the service reports a single FAILURE bean at once, with code 5001 and
        // firmwareType -1.
        plug.service.startFirmwareUpgrade(emptyList())

        assertEquals(1, plug.beans.size)
        assertEquals(DevUpgradeStatusEnum.FAILURE, plug.last()!!.status)
        assertEquals("5001", plug.last()!!.errorCode)
        assertEquals(-1, plug.last()!!.firmwareType)
    }

    @Test
    fun offersRunOneByOneAndOnlyTheirDeviceHears() {
        val plug = statuses("wifi_plug")
        val bulb = statuses("wifi_bulb")

        plug.service.startFirmwareUpgrade(StandInOta.upgradeInfos("wifi_plug"))
        // Waits for two SUCCESS beans, one for each of wifi_plug's offers.
        runUntil { plug.beans.count { it.status == DevUpgradeStatusEnum.SUCCESS } == 2 }

        // type 0 over OTA (started, then success), then type 9 by PID
        val done = plug.beans.filter { it.status == DevUpgradeStatusEnum.SUCCESS }
        assertEquals(listOf(0, 9), done.map { it.firmwareType })
        assertEquals(listOf(UpgradeModeEnum.OTA, UpgradeModeEnum.PID), done.map { it.upgradeModelEnum })
        // The first bean heard is UPGRADING, so a started bean comes before the first success.
        assertEquals(DevUpgradeStatusEnum.UPGRADING, plug.beans.first().status)
        // The bulb has a service of its own but hears nothing, because beans go only to the
        // listener of the device being upgraded.
        assertTrue(bulb.beans.isEmpty())
        // The firmware map is checked only after one more second of looper time.
        advance(1000)
        assertEquals(mapOf(0 to "1.1.0", 9 to "1.0.2"), StandInOta.firmware("wifi_plug"))
    }

    @Test
    fun weakSignalWaitsForConfirmationThenContinues() {
        val bulb = statuses("wifi_bulb")
        bulb.service.startFirmwareUpgrade(StandInOta.upgradeInfos("wifi_bulb"))
        runUntil { bulb.beans.isNotEmpty() }
        // After the first bean, three more seconds bring no further bean. The service holds at
        // WAITING_CONFIRM with code 5005, and type 0 firmware is still 1.1.0.
        advance(3000)

        assertEquals(1, bulb.beans.size)
        assertEquals(DevUpgradeStatusEnum.WAITING_CONFIRM, bulb.last()!!.status)
        assertEquals("5005", bulb.last()!!.errorCode)
        assertEquals(0, bulb.last()!!.firmwareType)
        assertEquals("1.1.0", StandInOta.firmware("wifi_bulb")[0])

        // Confirming with true resumes the held offer, which ends in SUCCESS with version 1.2.0.
        bulb.service.confirmWarningUpgradeTask(true)
        runUntil { bulb.last()!!.status == DevUpgradeStatusEnum.SUCCESS }

        assertEquals("1.2.0", StandInOta.firmware("wifi_bulb")[0])
        // The outcome is also the last StandInScenes event, whose values carry the product id, the
        // result, the firmware type, the Wi-Fi OTA method and the new version.
        val (id, values) = StandInScenes.events.last()
        assertEquals("ty_gi0uq1ydmj6a9k57jbqoeilssn0lwv4z", id)
        assertEquals("pk_wifi_bulb", values["pid"])
        assertEquals(true, values["result"])
        assertEquals(0, values["firmwareType"])
        assertEquals(DevFirmwareMethodEnum.OTA_METHOD_WIFI, values["upgradeMethod"])
        assertEquals("1.2.0", values["firmwareVersion"])
    }
}
