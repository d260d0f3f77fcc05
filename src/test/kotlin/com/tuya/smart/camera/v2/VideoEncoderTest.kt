/*
 * Tests VideoEncoder feeding a MediaRecorder through a Robolectric MediaCodec encoder that copies
 * each input frame to its output, so every sample is exactly one frame's bytes. It also tests
 * RingBuffer's wrap and overwrite rules. The encoder test offers one frame at a time and waits on
 * lastTimestamp before the next. It then checks the final frame size, that offers are refused
 * after stop, the recorder's sample count and the file length.
 */
package com.tuya.smart.camera.v2

import com.sytadex.camera.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoEncoderTest {
    @Before
    fun encoder() {
        // The host's encoder for H.264: it hands each frame's bytes on as its sample.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
    }

    @After
    fun clear() = ShadowMediaCodec.clearCodecs()

    @Test
    fun encoderThreadEncodesQueuedFramesReconfiguresOnResizeAndStops() {
        val file = File.createTempFile("encoded", ".mp4").apply { deleteOnExit() }
        val recorder = MediaRecorder(file.path)
        recorder.start()
        val encoder = VideoEncoder("video/avc", 15, 500_000, recorder)
        encoder.start()
        // Three 64x36 frames come before two 32x18 frames; after the size change, frameSize ends
        // at 32 by 18.
        val sizes = listOf(64 to 36, 64 to 36, 64 to 36, 32 to 18, 32 to 18)
        sizes.forEachIndexed { i, (w, h) ->
            assertTrue(encoder.offerFrame(VideoEncoder.VideoEncoderFrame(w, h, ByteArray(w * h * 3 / 2) { i.toByte() }, i * 66_666L)))
            // Each frame is waited for before the next is offered, so frames reach the encoder in
            // order and one at a time.
            waitFor { encoder.lastTimestamp == i * 66_666L }
        }
        assertEquals(32, encoder.frameSize.width)
        assertEquals(18, encoder.frameSize.height)

        encoder.stop()
        assertFalse(encoder.offerFrame(VideoEncoder.VideoEncoderFrame(32, 18, ByteArray(864), 0)))
        // stop returns the number of samples written, which is five, one for each frame.
        assertEquals(5, recorder.stop())
        // The file length equals the summed sample bytes: 3 × 3456 + 2 × 864 = 12,096.
        assertEquals((3 * 3456 + 2 * 864).toLong(), file.length())
    }

    @Test
    fun ringBufferKeepsOrderAcrossTheWrapAndOverwritesTheOldest() {
        // The capacity is 8. Reading 4 of 6 bytes leaves 5 and 6, and writing five more wraps
        // round to hold 7 bytes.
        val ring = RingBuffer(8)
        ring.write(1, 2, 3, 4, 5, 6)
        val out = ByteArray(4)
        assertEquals(4, ring.read(out))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), out)
        ring.write(7, 8, 9, 10, 11)
        assertEquals(7, ring.count)
        val all = ByteArray(8)
        assertEquals(7, ring.read(all))
        // Reading into 8 bytes returns 7 and leaves the last slot at 0. It also empties the ring,
        // so freeSpace is back to 8.
        assertArrayEquals(byteArrayOf(5, 6, 7, 8, 9, 10, 11, 0), all)
        assertEquals(8, ring.freeSpace)

        // Ten bytes written into an 8-byte ring keep only the last eight, 22 to 29, because the
        // two oldest are overwritten.
        ring.write(*ByteArray(10) { (20 + it).toByte() })
        assertEquals(8, ring.read(all))
        assertArrayEquals(ByteArray(8) { (22 + it).toByte() }, all)
    }
}
