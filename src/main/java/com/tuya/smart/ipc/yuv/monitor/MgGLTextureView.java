/*
 * Deprecated texture view that draws YUV frames through an OpenGL ES 2.0 renderer, on demand only.
 * Each frame update hands the three plane buffers to the renderer and then requests one redraw.
 * Pausing clears the renderer, and resuming only defers to the parent class.
 */
package com.tuya.smart.ipc.yuv.monitor;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.tuya.smart.ipc.yuv.monitor.opengl.TuyaMonitorRenderer;
import com.tuya.smart.ipc.yuv.monitor.texture.GLESTextureView;

import java.nio.ByteBuffer;

@Deprecated
public class MgGLTextureView extends GLESTextureView {

    private TuyaMonitorRenderer mRenderer;

    public MgGLTextureView(final Context context) {
        this(context, null);
    }

    public MgGLTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * The GL client version is set before the renderer is attached. With RENDERMODE_WHEN_DIRTY, a
     * frame is drawn only when requestRender is called, which updateFrameYUVData does after each
     * frame.
     */
    private void init(final Context context) {
        setEGLContextClientVersion(2);
        mRenderer = new TuyaMonitorRenderer(context);
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRenderer.clearRenderer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateFrameYUVData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                   int yuvWidth, int yuvHeight) {
        // Any null plane drops the whole frame without a redraw, so the renderer keeps whatever
        // frame it already had.
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            return;
        }
        mRenderer.updateFrameYUVData(yBuffer, uBuffer, vBuffer, yuvWidth, yuvHeight);
        requestRender();
    }
}
