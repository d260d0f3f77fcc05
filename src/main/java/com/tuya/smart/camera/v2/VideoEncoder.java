package com.tuya.smart.camera.v2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Encodes I420 frames with the platform's MediaCodec encoder. Frames are offered to frameQueue and
 * encoded on a VideoEncoderOutputThread; the codec is (re)configured for the size of the frames as
 * they come, and every encoded sample goes to the listener (for example a MediaRecorder).
 */
public class VideoEncoder {
    private static final String TAG = "TuyaVideoEncoder";
    private static final long TIMEOUT_US = 10_000;
    private static final int QUEUE_CAPACITY = 8;

    public enum EncodeResult {
        OK,
        /** No input buffer was free: the encoder has output waiting to be drained. */
        NO_OUTPUT,
        /** The encoder is stopped. */
        NOT_RUNNING,
        /** The frame or the codec failed. */
        ERROR
    }

    public static class VideoEncoderFrame {
        public final int width;
        public final int height;
        public final byte[] data;
        public final long timestampUs;

        public VideoEncoderFrame(int width, int height, byte[] data, long timestampUs) {
            this.width = width;
            this.height = height;
            this.data = data;
            this.timestampUs = timestampUs;
        }
    }

    public static class FrameSize {
        public int width;
        public int height;
    }

    /** Receives the encoder's output format and encoded samples, on the encoder thread. */
    public interface OutputListener {
        void onOutputFormat(MediaFormat format);

        void onEncodedSample(ByteBuffer data, MediaCodec.BufferInfo info);
    }

    public volatile boolean running;
    /**
     * With room for 8 frames, offerFrame drops frames when the encoder falls behind, instead of
     * blocking the producer.
     */
    public final BlockingQueue<VideoEncoderFrame> frameQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);
    public final FrameSize frameSize = new FrameSize();
    public long lastTimestamp = -1L;

    private final String mimeType;
    private final int frameRate;
    private final int bitRate;
    private final OutputListener listener;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private Thread outputThread;

    public VideoEncoder(String mimeType, int frameRate, int bitRate, OutputListener listener) {
        this.mimeType = mimeType;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.listener = listener;
    }

    public synchronized void start() {
        running = true;
        outputThread = new VideoEncoderOutputThread(this);
        outputThread.start();
    }

    /** Queues a frame for encoding; false when the queue is full or the encoder is stopped. */
    public boolean offerFrame(VideoEncoderFrame frame) {
        return running && frameQueue.offer(frame);
    }

    /** Stops the output thread, which releases the codec, and waits for it. */
    public void stop() throws InterruptedException {
        Thread thread;
        synchronized (this) {
            running = false;
            thread = outputThread;
            outputThread = null;
        }
        if (thread != null) {
            // The interrupt cuts short a blocking wait on the output thread, so join doesn't hang
            // for a frame that never comes.
            thread.interrupt();
            thread.join();
        }
    }

    EncodeResult checkState() {
        return running ? EncodeResult.OK : EncodeResult.NOT_RUNNING;
    }

    /** Drains what the old codec still holds, then makes a codec for frameSize. */
    EncodeResult reconfigure() {
        // Draining first hands the old codec's last samples to the listener before it is released.
        drainOutput();
        releaseCodec();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, frameSize.width, frameSize.height);
            // The planar YUV 4:2:0 layout is expected for the frames. A codec that refuses it
            // fails here and gives ERROR.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // This asks for a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(mimeType);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return EncodeResult.OK;
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "reconfigure " + frameSize.width + "x" + frameSize.height + " failed: " + e);
            releaseCodec();
            return EncodeResult.ERROR;
        }
    }

    /** Queues size bytes of data; timestamps are kept increasing, as the muxer needs. */
    EncodeResult encodeFrame(VideoEncoderFrame frame, int size, byte[] data) {
        // A size larger than data would overrun the copy into the input buffer.
        if (codec == null || data == null || data.length < size) {
            return EncodeResult.ERROR;
        }
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // No input buffer was free within 10 ms. The caller is expected to drain output and
            // try again.
            if (index < 0) {
                return EncodeResult.NO_OUTPUT;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(data, 0, size);
            // Timestamps are forced to rise by at least 1 µs. For example, frames at 1000, 1000
            // and 900 go out as 1000, 1001 and 1002.
            long pts = Math.max(frame.timestampUs, lastTimestamp + 1);
            lastTimestamp = pts;
            codec.queueInputBuffer(index, 0, size, pts, 0);
            return EncodeResult.OK;
        } catch (RuntimeException e) {
            Logger.getInstance().e(TAG, "encode failed: " + e);
            return EncodeResult.ERROR;
        }
    }

    /** Hands every finished sample (and a new output format) to the listener. */
    void drainOutput() {
        if (codec == null) {
            return;
        }
        while (true) {
            // The loop runs until the codec has nothing more within 10 ms. Other status codes just
            // loop again.
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The listener gets the format before any sample, as the muxer needs it to add its
                // track.
                listener.onOutputFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec config buffers are skipped because the format carries them. Empty buffers
                // are skipped too.
                if (output != null && bufferInfo.size > 0
                        && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    // Position and limit are narrowed to this sample's bytes only.
                    output.position(bufferInfo.offset).limit(bufferInfo.offset + bufferInfo.size);
                    listener.onEncodedSample(output, bufferInfo);
                }
                // The buffer goes back to the codec right after the listener returns, so the
                // listener must not keep it.
                codec.releaseOutputBuffer(index, false);
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
        }
    }

    void release() {
        drainOutput();
        releaseCodec();
        frameQueue.clear();
        // The size is cleared so nothing from the released codec carries over.
        frameSize.width = 0;
        frameSize.height = 0;
    }

    private void releaseCodec() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            codec.release();
            codec = null;
        }
    }
}
