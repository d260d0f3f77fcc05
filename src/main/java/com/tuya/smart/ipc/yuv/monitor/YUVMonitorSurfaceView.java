/*
 * GLSurfaceView that displays YUV frames with optional zoom and double click, delegating drawing,
 * touch handling, rotation, scale and settings to one renderer. The constructor creates the
 * renderer before reading the XML attributes, because setConfig stores the config in that
 * renderer. Frames arrive through updateFrameYUVData, but the view renders continuously, so its
 * requestRender override returns early and the GL thread redraws on its own loop. The renderer's
 * surface state is released both on pause and on detach.
 */
package com.tuya.smart.ipc.yuv.monitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import java.nio.ByteBuffer;

@Keep
public class YUVMonitorSurfaceView extends GLSurfaceView implements IYUVMonitor, TuyaMonitorRenderer.OnRenderCallback {

    protected TuyaMonitorRenderer mRenderer;

    public YUVMonitorSurfaceView(final Context context) {
        this(context, null);
    }

    public YUVMonitorSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        // The view listens to its own touches, and onTouch consumes them only when scaling or
        // double click is enabled.
        this.setOnTouchListener(this);
        initRender(context);

        // Attributes override a fresh MonitorConfig's scale limits, while scalable and double
        // click default to false. The array is recycled before the config is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YUVMonitorSurfaceView);
        MonitorConfig config = new MonitorConfig();
        config.setMaxScaleFactor(typedArray.getFloat(R.styleable.YUVMonitorSurfaceView_maxScaleFactor, config.getMaxScaleFactor()));
        config.setMinScaleFactor(typedArray.getFloat(R.styleable.YUVMonitorSurfaceView_minScaleFactor, config.getMinScaleFactor()));
        config.setScalable(typedArray.getBoolean(R.styleable.YUVMonitorSurfaceView_scalable,false));
        config.setSupportDoubleClick(typedArray.getBoolean(R.styleable.YUVMonitorSurfaceView_supportDoubleClick,false));
        typedArray.recycle();
        setConfig(config);

    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initialisers. Registering this view as the render callback lets the renderer ask for
     * redraws through onRender.
     */
    protected void initRender(final Context context) {
        setEGLContextClientVersion(2);
        mRenderer = new TuyaMonitorRenderer(context);
        mRenderer.registorRenderCallback(this);
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach as well as on pause covers a view that is removed from the window
        // without being paused first.
        mRenderer.surfaceDestroyed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRenderer.surfaceDestroyed();
    }

    @Override
    public void requestRender() {
        // In continuous mode the GL thread already draws every frame, so extra requests are
        // skipped. If the mode is switched to RENDERMODE_WHEN_DIRTY, requests pass through to
        // super.
        if (getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            return;
        }
        super.requestRender();
    }


    public void updateFrameYUVData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int yuvWidth, int yuvHeight) {
        // A frame with any null plane is ignored entirely, and no redraw is requested.
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            return;
        }
        mRenderer.updateFrameYUVData(yBuffer, uBuffer, vBuffer, yuvWidth, yuvHeight);
        requestRender();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(getConfig().isScalable() || getConfig().isSupportDoubleClick()){
            mRenderer.processTouchEvent(event);
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public MonitorConfig getConfig() {
        // The view keeps no config field of its own, so reads and writes go straight to the
        // renderer.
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
    }

    @Override
    public float getMScale() {
        return mRenderer.getScaleFactor();
    }

    @Override
    public void setMScale(float mScale) {
        // Unlike the texture view, these setters do not request a render, because continuous mode
        // picks the change up on the next frame.
        mRenderer.setScaleFactor(mScale);
    }

    @Override
    public void scaleToFitWidth() {
        // A negative value selects a fit mode through the same setter used for explicit scales: -1
        // here for width and -2 below for height.
        mRenderer.setScaleFactor(-1);
    }

    @Override
    public void scaleToFitHeight() {
        mRenderer.setScaleFactor(-2);
    }

    @Override
    public void onRender() {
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
