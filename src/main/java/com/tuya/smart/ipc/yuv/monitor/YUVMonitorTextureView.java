/*
 * Texture-view variant of the YUV monitor, with the same renderer, XML attributes and touch rules,
 * but drawing only on demand. Every change that alters the picture (a new frame, rotation, scale
 * or fit mode) is followed by requestRender. Gestures handled inside the renderer reach
 * requestRender through the onRender callback. Pausing clears the renderer rather than calling
 * surfaceDestroyed as the surface variant does.
 */
package com.tuya.smart.ipc.yuv.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tuya.smart.ipc.yuv.monitor.api.IYUVMonitor;
import com.tuya.smart.ipc.yuv.monitor.api.MonitorConfig;
import com.tuya.smart.ipc.yuv.monitor.opengl.TuyaMonitorRenderer;
import com.tuya.smart.ipc.yuv.monitor.texture.GLESTextureView;

import java.nio.ByteBuffer;

@Keep
public class YUVMonitorTextureView extends GLESTextureView implements IYUVMonitor, TuyaMonitorRenderer.OnRenderCallback {

    protected TuyaMonitorRenderer mRenderer;

    public YUVMonitorTextureView(final Context context) {
        this(context, null);
    }

    /**
     * Unlike the SurfaceView version, it sets no background.
     */
    public YUVMonitorTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Self-listening lets onTouch forward gestures to the renderer when scaling or double
        // click is on.
        this.setOnTouchListener(this);
        initRender(context);

        // Reads this view's own styleable set. Scale limits default to a new MonitorConfig's
        // values, and both flags default to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YUVMonitorTextureView);
        MonitorConfig config = new MonitorConfig();
        config.setMaxScaleFactor(typedArray.getFloat(R.styleable.YUVMonitorTextureView_maxScaleFactor, config.getMaxScaleFactor()));
        config.setMinScaleFactor(typedArray.getFloat(R.styleable.YUVMonitorTextureView_minScaleFactor, config.getMinScaleFactor()));
        config.setScalable(typedArray.getBoolean(R.styleable.YUVMonitorTextureView_scalable,false));
        config.setSupportDoubleClick(typedArray.getBoolean(R.styleable.YUVMonitorTextureView_supportDoubleClick,false));
        typedArray.recycle();
        setConfig(config);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's fields are
     * initialised.
     */
    protected void initRender(final Context context) {
        setEGLContextClientVersion(2);
        mRenderer = new TuyaMonitorRenderer(context);
        // Gestures ask for their redraw through onRender.
        mRenderer.registorRenderCallback(this);
        setRenderer(mRenderer);
        // In WHEN_DIRTY mode nothing is drawn until requestRender, which is why each
        // picture-changing setter below ends with that call.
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

    public void updateFrameYUVData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int yuvWidth, int yuvHeight) {
        // Any null plane drops the frame without a redraw.
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            return;
        }
        mRenderer.updateFrameYUVData(yBuffer, uBuffer, vBuffer, yuvWidth, yuvHeight);
        requestRender();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Consuming the event when either feature is on keeps the view's own onTouchEvent from
        // receiving it.
        if(getConfig().isScalable() || getConfig().isSupportDoubleClick()){
            mRenderer.processTouchEvent(event);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public MonitorConfig getConfig() {
        // The config lives only in the renderer, so this view holds no separate copy to keep in
        // sync.
        return mRenderer.getConfig();
    }

    @Override
    public void setConfig(@NonNull MonitorConfig config) {
        mRenderer.setConfig(config);
    }

    @Override
    public float getMRotation() {
        return mRenderer.getRotation();
    }

    @Override
    public void setMRotation(float mRotation) {
        mRenderer.setRotation(mRotation);
        // Without this call, the new rotation would appear only when a later frame or gesture
        // triggers a draw.
        requestRender();
    }

    @Override
    public float getMScale() {
        return mRenderer.getScaleFactor();
    }

    @Override
    public void setMScale(float mScale) {
        mRenderer.setScaleFactor(mScale);
        requestRender();
    }

    @Override
    public void scaleToFitWidth() {
        // -1 selects fit-to-width and -2 below selects fit-to-height, both through the
        // scale-factor setter and both followed by a redraw.
        mRenderer.setScaleFactor(-1);
        requestRender();
    }

    @Override
    public void scaleToFitHeight() {
        mRenderer.setScaleFactor(-2);
        requestRender();
    }

    @Override
    public void onRender() {
        // The renderer calls this for gesture-driven changes, and in WHEN_DIRTY mode it is what
        // makes zoom and pan visible.
        requestRender();
    }

    @Override
    public void onPositioningFrameUpdate(RectF rectF) {


    }

    @Override
    public void onMove(boolean scrolled) {


    }

    @Override
    public void onZoomFree(float scaleMode, float zoomScale) {


    }
}
