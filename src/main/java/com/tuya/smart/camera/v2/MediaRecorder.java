/*
 * Writes encoded samples to an MP4 file through MediaMuxer. On the encoder's thread,
 * onEncodedSample copies each buffer into the samples queue while running is true. start creates a
 * MediaRecorderOutputThread with this recorder; drainOutput and release are the package-level
 * calls that write and finish. The muxer is opened only on the first sample written after
 * onOutputFormat supplied a format. stop clears running, joins the thread and returns
 * writtenSamples.
 */
package com.tuya.smart.camera.v2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes a VideoEncoder's samples into an MP4 file. The encoder thread only copies each sample into
 * a queue; a MediaRecorderOutputThread writes them with MediaMuxer and, after stop, finishes the
 * file.
 */
public class MediaRecorder implements VideoEncoder.OutputListener {
    private static final String TAG = "TuyaMediaRecorder";

    private static final class Sample {
        final byte[] data;
        final long presentationTimeUs;
        final int flags;

        Sample(byte[] data, long presentationTimeUs, int flags) {
            this.data = data;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }

    /**
     * Volatile because it is read on the encoder thread and written by start and stop.
     */
    public volatile boolean running;

    private final String path;
    private final BlockingQueue<Sample> samples = new LinkedBlockingQueue<>();
    /**
     * Set on the encoder thread and read on the output thread in write, hence volatile.
     */
    private volatile MediaFormat format;
    private MediaMuxer muxer;
    /**
     * Stays -1 until a track is added; release calls muxer.stop only after a track exists.
     */
    private int track = -1;
    /**
     * Changed only by write; stop reads it after join, which makes those writes visible.
     */
    private int writtenSamples;
    private Thread outputThread;

    public MediaRecorder(String path) {
        this.path = path;
    }

    public synchronized void start() {
        running = true;
        outputThread = new MediaRecorderOutputThread(this);
        outputThread.start();
    }

    /** Stops taking samples and waits until the file is finished; returns the samples written. */
    public int stop() throws InterruptedException {
        Thread thread;
        synchronized (this) {
            running = false;
            thread = outputThread;
            outputThread = null;
        }
        if (thread != null) {
            // The join happens outside the lock, so other synchronized calls are not held up while
            // the file is finished.
            thread.join();
        }
        return writtenSamples;
    }

    @Override
    public void onOutputFormat(MediaFormat format) {
        this.format = format;
    }

    @Override
    public void onEncodedSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!running) {
            return;
        }
        // A copy is needed because the encoder releases its output buffer right after this
        // callback returns. The unbounded queue accepts every offer.
        byte[] copy = new byte[data.remaining()];
        data.get(copy);
        samples.offer(new Sample(copy, info.presentationTimeUs, info.flags));
    }

    /** Writes the next queued sample, waiting briefly for one. */
    void drainOutput() {
        try {
            // Returns after at most 20 ms without a sample, so the caller regains control.
            Sample sample = samples.poll(20, TimeUnit.MILLISECONDS);
            if (sample != null) {
                write(sample);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller to see.
            Thread.currentThread().interrupt();
        }
    }

    /** Writes what is still queued and finishes the file. */
    void release() {
        Sample sample;
        // Writes everything still queued, including samples offered just before running was
        // cleared.
        while ((sample = samples.poll()) != null) {
            write(sample);
        }
        if (muxer != null) {
            try {
                if (track >= 0) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                Logger.getInstance().e(TAG, "stop failed: " + e);
            }
            muxer.release();
            muxer = null;
        }
    }

    private void write(Sample sample) {
        // A sample that arrives before the format is dropped and not counted. If the file cannot
        // be opened, each later sample tries again and is dropped.
        if (muxer == null) {
            if (format == null) {
                Logger.getInstance().e(TAG, "sample before the output format, dropped");
                return;
            }
            try {
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                Logger.getInstance().e(TAG, "cannot open " + path + ": " + e);
                return;
            }
            track = muxer.addTrack(format);
            muxer.start();
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Offset 0, because the copy holds only the sample bytes.
        info.set(0, sample.data.length, sample.presentationTimeUs, sample.flags);
        muxer.writeSampleData(track, ByteBuffer.wrap(sample.data), info);
        writtenSamples++;
    }
}
