/*
 * Feeds ExpandDeviceInfoRep.parseRep hand-built TLV replies and checks the fields it fills. reply
 * writes a three-byte head (1, 0, then the entry count), then for each entry a type byte, a
 * two-byte big-endian length and the data. count can be set apart from the entries, to build a
 * reply that promises more than it holds.
 */
package com.tuya.sdk.ble

import com.tuya.sdk.ble.core.packet.bean.ExpandDeviceInfoRep
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/** The TLV reply of a BLE device's expanded information. */
@RunWith(RobolectricTestRunner::class)
class ExpandDeviceInfoRepTest {

    private fun reply(vararg entries: Pair<Int, ByteArray>, count: Int = entries.size): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(1, 0, count.toByte()))
        for ((seq, data) in entries) {
            // The length is big-endian: 300 bytes are written as 1 then 44.
            out.write(byteArrayOf(seq.toByte(), (data.size shr 8).toByte(), data.size.toByte()))
            out.write(data)
        }
        return out.toByteArray()
    }

    /**
     * Taking ints allows values above 127, such as 255; toByte keeps the low eight bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun everyFieldType() {
        val rep = ExpandDeviceInfoRep()
        // Types 1 to 6 are JSON info, status, channel priority, a type 4 entry that is not
        // checked, activation, and OTA channels.
        rep.parseRep(reply(
            1 to """{"name":"手表","v":2}""".toByteArray(),
            2 to bytes(1),
            3 to bytes(2, 1, 3),
            4 to bytes(9, 9),
            5 to bytes(1),
            6 to bytes(0, 1, 2, 10, 1, 3, 0, 255),
        ))
        assertTrue(rep.success)
        assertEquals("手表", rep.mExpandInfo["name"])
        // The JSON number 2 comes back as an Int.
        assertEquals(2, rep.mExpandInfo["v"])
        assertEquals(1, rep.mExpandStatus)
        assertArrayEquals(intArrayOf(2, 1, 3), rep.mChannelPriority)
        assertEquals(1, rep.isActivation)
        // Each OTA channel is four bytes, an id and three version parts. 0,1,2,10 gives id 0 with
        // 1.2.10, and 255 is read unsigned.
        assertEquals(listOf("0 1.2.10", "1 3.0.255"), rep.otaChannelList.map { "${it.id} ${it.version}" })
    }

    @Test
    fun shortReplyFails() {
        val rep = ExpandDeviceInfoRep()
        // The head promises two entries but holds one, so parsing fails, yet the status from the
        // entry that was read is kept.
        rep.parseRep(reply(2 to bytes(5), count = 2))
        assertFalse(rep.success)
        assertEquals(5, rep.mExpandStatus)

        val none = ExpandDeviceInfoRep()
        // A reply of a single zero byte still counts as success.
        none.parseRep(bytes(0))
        assertTrue(none.success)
    }
}
