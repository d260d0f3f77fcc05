// Stand-in for the cloud IPC camera SDK's stream listener (not served): the stand-in cameras send it frames and speaker echo.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public abstract class AbsP2pCameraListener {
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {}

    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int frameRate, int isKeyFrame, long timestamp, long progress, long duration,
                                      Object camera) {}

    // auto-testing tool
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int len, int isKey, byte[] user,
                                              boolean isKeyFrame, int fps) {}
}
