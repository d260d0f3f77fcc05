/*
 * Worker thread that runs while the encoder's running flag holds: it drains encoded output, takes
 * the next raw frame from the encoder's queue, reconfigures the encoder when the frame size
 * changes, and encodes the frame. Once the flag clears, it releases the encoder from this thread.
 */
package com.tuya.smart.camera.v2;

public class VideoEncoderOutputThread extends Thread {
    public final VideoEncoder encoder;

    public VideoEncoderOutputThread(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        while(this.encoder.running) {
            try {
                encoder.drainOutput();
                VideoEncoder.VideoEncoderFrame frame = encoder.frameQueue.take();
                int width = frame.width;
                int height = frame.height;
                // Byte count passed to encodeFrame, width times height times 1.5 rounded down; a
                // 640 by 480 frame gives 460800.
                int bufferSize = width * height * 3 / 2;
                if (width != encoder.frameSize.width || height != encoder.frameSize.height) {
                    VideoEncoder.EncodeResult ret = encoder.checkState();
                    if (ret == VideoEncoder.EncodeResult.OK) {
                        // Runs only when checkState returned OK: the timestamp is reset to -1 and
                        // the new size is stored before reconfigure, so the encoder is rebuilt for
                        // the incoming frame.
                        encoder.lastTimestamp = -1L;
                        encoder.frameSize.width = width;
                        encoder.frameSize.height = height;
                        ret = encoder.reconfigure();
                    }

                    if (VideoEncoder.EncodeResult.OK != ret) {
                        // A frame whose size change fails the state check or reconfigure is
                        // dropped, and the loop waits for the next frame. The size is forgotten, so
                        // the next frame of that size reconfigures again.
                        encoder.frameSize.width = 0;
                        encoder.frameSize.height = 0;
                        continue;
                    }
                }

                VideoEncoder.EncodeResult result = encoder.encodeFrame(frame, bufferSize, frame.data);
                // NO_OUTPUT triggers a second drain before the next take.
                if (result == VideoEncoder.EncodeResult.NO_OUTPUT) {
                    encoder.drainOutput();
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop re-checks running and carries on if it is
                // still set.
                e.printStackTrace();
            }
        }

        Logger.getInstance().e("TuyaVideoEncoder", "createOutputThread enter");
        encoder.release();
        Logger.getInstance().e("TuyaVideoEncoder", "createOutputThread leave");
    }
}
