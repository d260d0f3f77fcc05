package com.tuya.sdk.ota.service

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceOnlineCheckerTest {
    private val results = mutableListOf<Boolean>()

    @Before
    fun setUp() = otaSetUp()

    @After
    fun tearDown() = otaTearDown()

    @Test
    fun timeoutReportsOfflineOnce() {
        DeviceOnlineChecker().checkOnline(5_000, "ble_sensor") { results += it }
        advance(4_900)
        assertTrue(results.isEmpty())

        advance(200)
        advance(60_000)
        assertEquals(listOf(false), results)
    }

    @Test
    fun locallyOnlineDeviceReportsAtOnce() {
        DeviceOnlineChecker().checkOnline(5_000, "ble_band") { results += it }

        assertEquals(listOf(true), results)
    }
}
