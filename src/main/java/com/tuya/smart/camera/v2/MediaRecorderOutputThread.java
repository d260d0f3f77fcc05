/*
 * Background thread that calls the recorder's drainOutput over and over while its running flag is
 * set, then releases the recorder from this same thread.
 */
package com.tuya.smart.camera.v2;

public class MediaRecorderOutputThread extends Thread {
    public final MediaRecorder recorder;

    public MediaRecorderOutputThread(MediaRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        while (recorder.running) {
            recorder.drainOutput();
        }

        Logger.getInstance().e("TuyaMediaRecorder", "createOutputThread enter");
        recorder.release();
        Logger.getInstance().e("TuyaMediaRecorder", "createOutputThread leave");
    }
}
