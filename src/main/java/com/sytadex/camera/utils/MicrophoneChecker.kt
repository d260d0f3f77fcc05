/*
 * Checks whether the microphone can deliver audio. It opens an 8000 Hz mono 16-bit AudioRecord,
 * starts it and reads one buffer, returning true only when that read yields data.
 */
package com.sytadex.camera.utils

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Callers must already hold the record-audio permission, since the lint check for it is suppressed
 * here.
 */
@SuppressLint("MissingPermission")
fun isMicrophoneAvailable(): Boolean {
    val bufferSize = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
    )
    // 640 bytes is 320 16-bit samples, which is 40 ms at 8000 Hz.
    val data = ByteArray(640) // 40ms
    var record: AudioRecord?
    record = try {
        AudioRecord(
                MediaRecorder.AudioSource.DEFAULT, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
    } catch (e: Exception) {
        null
    }
    try {
        // If construction failed, record is null and !! throws here, which the catch turns into
        // false.
        record!!.startRecording()
    } catch (e: Exception) {
        if (record != null) {
            record.release()
        }
        return false
    }
    // Each path stops and releases the recorder before returning, so the microphone is not held
    // after the check.
    if (record!!.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
        record.stop()
        record.release()
    } else {
        val read = record.read(data, 0, 640)
        if (read <= 0) {
            record.stop()
            record.release()
        } else {
            record.stop()
            record.release()
            return true
        }
    }
    return false
}
