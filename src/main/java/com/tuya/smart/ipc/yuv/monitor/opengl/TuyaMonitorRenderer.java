/*
 * Draws planar YUV video frames with OpenGL ES 2.0 through GLProgram, fitting the picture into the
 * view with an orthographic projection from VaryTools and letting the user pinch-zoom, drag and
 * double-tap it. Callers hand frames to updateFrameYUVData, which copies the three planes into
 * arrays owned here. On each draw, onDrawFrame first lets setViewport rebuild the projection when
 * the video size, view size or rotation changed, then draws the latest copy with the combined
 * matrix. Touch events change the model scale and translation kept in VaryTools. A tracking mode
 * moves the vertices from GLProgram.getVerticesT toward a rectangle set from outside, animating or
 * stepping a little each frame. Frame data, sizes and the projection flags are read and written
 * inside synchronized blocks on the renderer, and GLProgram must be built in onSurfaceCreated
 * before a frame is drawn.
 */
package com.tuya.smart.ipc.yuv.monitor.opengl;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.yuv.monitor.api.MonitorConfig;
import com.tuya.smart.ipc.yuv.monitor.utils.DoubleClickCheck;
import com.tuya.smart.ipc.yuv.monitor.utils.VaryTools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * As a GLSurfaceView.Renderer, onSurfaceCreated, onSurfaceChanged and onDrawFrame run on the GL
 * thread, while the public setters and processTouchEvent may be called from other threads.
 */
public class TuyaMonitorRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "TuyaMonitorRenderer";

    /**
     * Per-frame steps in tracking mode, in the 0..1 units of the tracking rectangle: the centre
     * moves at most 0.01 and the width and height change by 0.02 per drawn frame.
     */
    private static final float SEI_DIS_INCREMENT = 0.01f;
    private static final float SEI_SIZE_INCREMENT = 0.02f;
    /**
     * The press of a tap and the gap between two taps must each stay within the system double-tap
     * timeout to count as a double tap.
     */
    private static final int CLICK_DURATION_TIME = ViewConfiguration.getDoubleTapTimeout();

    // 按宽度铺满 / 按高度铺满的缩放模式
    private static final float LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH = -1f;
    /**
     * Sentinel modes that setScaleFactor swaps for scaleMultipleWidthFull or
     * scaleMultipleHeightFull.
     */
    private static final float LIVE_VIEW_SCALE_FACTOR_FULL_HEIGHT = -2f;

    /**
     * Matrix from VaryTools.getFinalMatrix, turned about z by -rotateAngle when isRotate is set;
     * it is rebuilt on every draw.
     */
    private float[] finalMatrix;
    private boolean isRotate;
    /**
     * Set when the video size, rotation or surface changes; tells setViewport to rebuild the
     * projection on the next draw.
     */
    private boolean mViewChange = false;
    /**
     * Gesture state: DRAG from the first finger down, ZOOM once a second finger lands, NONE after
     * any finger lifts.
     */
    private int mPinchedMode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Finger distance at the last applied pinch step, in pixels; the ratio of a new distance to it
     * is the step's zoom factor.
     */
    private float mOrigDist = 0.0f;
    /**
     * Fit factor set by setViewport; scale(float) treats 0 as no viewport built yet.
     */
    private float firstScale = 0f;
    /**
     * Zoom factor last applied to the VaryTools model scale; 1 means the fitted picture.
     */
    private float mCurrentScale = 1f;

    /**
     * Notifications to the host; each call is made only when a callback is registered, on the
     * thread running the method that triggers it.
     */
    public interface OnRenderCallback {
        void onRender();

        /**
         * Gets the current mode, either a sentinel or an exact factor, and the zoom factor after
         * each change.
         */
        void onZoomFree(float scaleMode, float zoomScale);

        /**
         * Gets the value VaryTools.translate returned for a drag step.
         */
        void onMove(boolean scrolled);

        /**
         * Gets positioningRect after each drawn frame; the same RectF instance is passed every
         * time.
         */
        void onPositioningFrameUpdate(RectF rect);
    }

    // 每帧的数据
    private byte[] glYData, glUData, glVData;
    /**
     * Buffers handed to GLProgram.drawFrame; after the first copy they wrap glYData, glUData and
     * glVData.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Set by onSurfaceChanged and cleared by setViewport once the projection fits the new size.
     */
    private boolean surfaceChanged = false;
    private final Context mContext;

    private GLProgram glProgram;
    /**
     * Byte counts of the Y plane and of each quarter-size U and V plane for the current video
     * size.
     */
    private int yarraySize;
    private int uvarraySize;
    private final VaryTools varyTools;

    /**
     * glClear uses the clear colour set before this call, so transparent black only takes effect
     * from the next clear.
     */
    public void clearRenderer() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0, 0, 0, 0);
    }

    /**
     * The GL surface is gone (view detached or paused), and its context with it: the program's GL
     * names are dropped so onSurfaceCreated builds a new one, and the viewport is rebuilt for the
     * next surface.
     */
    public synchronized void surfaceDestroyed() {
        glProgram = null;
        mViewChange = true;
    }

    private boolean zoomSign;
    /**
     * Zoom mode last requested: LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH (the initial -1), FULL_HEIGHT,
     * or an exact factor; setViewport applies it again after each rebuild.
     */
    private float mScaleMode = -1;
    /**
     * View size in pixels from onSurfaceChanged; -1 until then.
     */
    private int mViewWidth = -1;
    private int mViewHeight = -1;

    private float expectedScale = 0f;// 0为自动计算

    public void setExpectedVideoWH(int width, int height) {
    }

    /**
     * Zoom factors at which the picture fills the view's height or its width, computed by
     * setViewport; every branch there sets one of the two to 1.
     */
    private float scaleMultipleHeightFull = 0;
    private float scaleMultipleWidthFull = 0;

    private final DoubleClickCheck doubleClickCheck = new DoubleClickCheck(500);

    /**
     * Rebuilds the orthographic projection so the whole video fits the view at zoom 1, and derives
     * firstScale and the two fill factors from it; it returns early until both sizes are known,
     * and does nothing unless a size, rotation or surface change was flagged.
     */
    private void setViewport() {
        float sHW;
        synchronized (this) {
            // No frame yet, or the view still has size 0.
            if (mVideoWidth == 0 || mVideoHeight == 0 || mViewWidth == 0 || mViewHeight == 0) {
                return;
            }
            if (!mViewChange && !surfaceChanged) {
                return;
            }
            // Video width over height, rounded to two places: 1920x1080 gives 1.78.
            sHW = m2(mVideoWidth / (float) mVideoHeight);
            if (expectedScale > 0 && expectedScale != sHW) {
                sHW = expectedScale;
            }
            // Long side over short side of the view, so the value is at least 1 in either
            // orientation.
            float aspectRatio = mViewWidth > mViewHeight
                    ? (float) mViewWidth / mViewHeight
                    : (float) mViewHeight / mViewWidth;
            aspectRatio = m2(aspectRatio);
            int rotate = 90;
            // The cast applies to rotateAngle before the division; 90 or 270 give 1 or 3 quarter
            // turns, which swap the picture's width and height.
            int quarterTurns = (int) rotateAngle / rotate;
            boolean oddQuarterTurns = quarterTurns % 2 == 1;
            // Portrait view. Example: view 1080x2340, video 1920x1080, no rotation: sHW 1.78 and
            // aspectRatio 2.17, so the wide-video branch sets y to ±3.86 with x at ±1, firstScale
            // becomes 3.86, and zoom 3.86 fills the height.
            if (mViewHeight > mViewWidth) {
                // 要确保画面在界面能一直按照视频比例完整显示.
                if (isRotate && oddQuarterTurns) {
                    if (aspectRatio >= sHW) {
                        varyTools.ortho(-1, 1,
                                -(aspectRatio) / sHW, (aspectRatio) / sHW,
                                -1, 1);
                        firstScale = (1 / sHW) * aspectRatio;
                    } else {
                        varyTools.ortho(-sHW / aspectRatio, sHW / aspectRatio,
                                -1.0f, 1.0f,
                                -1.0f, 1.0f);
                        firstScale = (1 / aspectRatio) * sHW;
                    }
                } else {
                    if (sHW >= 1) {// 横屏视频
                        varyTools.ortho(-1, 1,
                                -(sHW) * aspectRatio, (sHW) * aspectRatio,
                                -1, 1);
                        firstScale = aspectRatio * sHW;
                    } else {// 竖屏视频
                        // Upright video: both sides are compared as height over width.
                        float srWH = 1 / sHW;
                        L.i(TAG, "setViewport: aspectRatio=" + aspectRatio + " sHW=" + srWH);
                        if (aspectRatio >= srWH) {// view的h/w>视频的h/w
                            varyTools.ortho(-1, 1,
                                    -(aspectRatio) / srWH, (aspectRatio) / srWH,
                                    -1, 1);
                            firstScale = aspectRatio * (1 / srWH);
                        } else {// view的h/w<视频的h/w
                            varyTools.ortho(-srWH / aspectRatio, srWH / aspectRatio,
                                    -1.0f, 1.0f,
                                    -1.0f, 1.0f);
                            firstScale = (1 / aspectRatio) * srWH;
                        }
                    }
                }
                // In a portrait view the picture fits by width at scale 1.
                scaleMultipleWidthFull = 1;
                scaleMultipleHeightFull = firstScale;
            } else {
                // Landscape view wider than the video. Example: view 2340x1080, video 1920x1080:
                // aspectRatio 2.17 and sHW 1.78 give an x range of ±1.22, so zoom 1.22 fills the
                // width.
                if (aspectRatio >= sHW) {// view的w/h>视频的w/h
                    float t = 0;
                    if (isRotate && oddQuarterTurns) {
                        t = aspectRatio * sHW;
                        varyTools.ortho(-(aspectRatio) * sHW, (aspectRatio) * sHW,
                                -1, 1,
                                -1, 1);
                        // mCurrentScale is set to 1/t here, before setScaleFactor at the end
                        // compares against it.
                        mCurrentScale = 1 / t;
                    } else {
                        varyTools.ortho(-(aspectRatio) / sHW, (aspectRatio) / sHW,
                                -1.0f, 1.0f,
                                -1.0f, 1.0f);
                        mCurrentScale = (1 / aspectRatio) * sHW;
                        t = 1 / mCurrentScale;
                    }
                    firstScale = t;
                    scaleMultipleHeightFull = 1;
                    scaleMultipleWidthFull = t;
                } else {// view的w/h<视频的w/h
                    // Landscape view narrower than the video: unrotated, the picture fits the
                    // width, and zoom t fills the height.
                    float t = (1 / aspectRatio) * sHW;
                    if (isRotate && oddQuarterTurns) {
                        // Turned a quarter, the picture stands upright: as in the branch above it
                        // fills the height at scale 1 and the width at t.
                        t = aspectRatio * sHW;
                        varyTools.ortho(-(aspectRatio) * sHW, (aspectRatio) * sHW,
                                -1.0f, 1.0f,
                                -1.0f, 1.0f);
                    } else {
                        varyTools.ortho(-1.0f, 1.0f,
                                -sHW / aspectRatio, sHW / aspectRatio,
                                -1.0f, 1.0f);
                    }
                    firstScale = t;
                    scaleMultipleHeightFull = isRotate && oddQuarterTurns ? 1 : t;
                    scaleMultipleWidthFull = isRotate && oddQuarterTurns ? t : 1;
                }
            }
            // Cleared only once the projection is built, so the early return above leaves the
            // request pending.
            surfaceChanged = false;
            // 生成观察坐标系
            varyTools.setCamera(0.0f, 0f, 1f,
                    0f, 0.0f, 0.0f,
                    0f, 1.0f, 0.0f);

            // onDrawFrame repeats this rotation on every frame.
            finalMatrix = varyTools.getFinalMatrix();
            if (isRotate) {
                Matrix.rotateM(finalMatrix, 0, -this.rotateAngle, 0, 0, 1);
            }
            // The zoom-out check in VaryTools.translate compares model scales: the first one is the
            // scale at which the picture fills the view's height.
            varyTools.setFirstMatrixCurrent(new float[]{scaleMultipleHeightFull, 0, 0, 0, 0, scaleMultipleHeightFull, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});

            // The zoom mode chosen before the resize is applied again with the new full-width and
            // full-height factors. The flag is cleared under the lock, so a new frame size that
            // arrives meanwhile is not lost.
            setScaleFactor(mScaleMode);
            mViewChange = false;
        }
    }

    /**
     * Rounds half up to two decimals through BigDecimal, e.g. 2340/1080 = 2.1666… becomes 2.17.
     */
    public static float m2(double value) {
        return new BigDecimal(value)
                .setScale(2, RoundingMode.HALF_UP)  // 保留2位小数，四舍五入
                .floatValue();
    }

    /**
     * Rotation 0 or 180 of the default display counts as portrait, and 90 or 270 as landscape.
     */
    private boolean isPortrait() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getRotation() != Surface.ROTATION_90 && display.getRotation() != Surface.ROTATION_270;
    }

    /**
     * The context is only used to reach the window manager in isPortrait.
     */
    public TuyaMonitorRenderer(Context context) {
        mContext = context;
        varyTools = new VaryTools();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // setViewport takes the lock itself and returns at once when nothing changed.
        setViewport();

        synchronized (this) {
            // No frame copied yet, so nothing is drawn.
            if (mVideoWidth == 0 || mVideoHeight == 0) {
                return;
            }

            // The tracking vertices move before drawing, so this frame already shows them.
            checkFeatureTracking();
            // Read again each frame so zoom and drag applied since the last frame show.
            finalMatrix = varyTools.getFinalMatrix();
            if (isRotate) {
                Matrix.rotateM(finalMatrix, 0, -rotateAngle, 0, 0, 1);
            }
            glProgram.drawFrame(yBuffer, uBuffer, vBuffer, mVideoWidth, mVideoHeight,
                    finalMatrix, isTracking);
            // Runs after the draw, under the same lock, and reports to the callback from the GL
            // thread.
            calculatePositioningFrame();
        }
    }

    /**
     * A fixed centred square from 0.258 to 0.742 is shifted by half the model translation divided
     * by the scale; indices 12 and 13 are translation and 0 and 5 scale in the column-major
     * matrix. Example: scale 2 and x translation 0.4 give x 0.2, so the square moves 0.1 left to
     * 0.158..0.642, and y shifts the opposite way since GL y grows upward.
     */
    private void calculatePositioningFrame() {
        float[] scale = varyTools.getMatrixCurrent();
        positioningRect.set(0.258f, 0.258f, 0.742f, 0.742f);
        float x = scale[12] / scale[0];
        float y = scale[13] / scale[5];
        positioningRect.offset(-x / 2f, y / 2f);

        if (mCallback != null) {
            mCallback.onPositioningFrameUpdate(positioningRect);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        synchronized (this) {
            // Stored under the lock because setViewport and toOpenGLCoordinate read them.
            mViewWidth = width;
            mViewHeight = height;
            surfaceChanged = true;
            gl10.glViewport(0, 0, width, height);
            // Default mode after a resize: fill the width in portrait, the height in landscape.
            // The fill factors may still be from the old size here; setViewport applies the mode
            // again once it has rebuilt them.
            setScaleFactor(isPortrait() ? LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH :
                    LIVE_VIEW_SCALE_FACTOR_FULL_HEIGHT);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Called for each new GL context, so the program is built again after surfaceDestroyed
        // dropped it.
        glProgram = new GLProgram();
        glProgram.buildProgram();
    }

    /**
     * Copies one planar 4:2:0 frame (full-size Y, then U and V at half width and half height) into
     * the renderer's arrays; the positions of the source buffers advance by the bytes read.
     */
    public void updateFrameYUVData(final ByteBuffer y, final ByteBuffer u, final ByteBuffer v, final int width, final int height) {
        // Frames above 15 million pixels are dropped before the lock is taken or any array is
        // allocated.
        if (width * height > 15000000) {
            L.e(TAG, "illegal video size: pixel>15000000");
            return;
        }
        synchronized (this) {
            // May reallocate every array and buffer and flag a viewport rebuild.
            updateVideoSize(width, height);
            try {
                if (yBuffer != null && uBuffer != null && vBuffer != null) {
                    yBuffer.clear();
                    uBuffer.clear();
                    vBuffer.clear();
                    int count_y = 0;

                    // Whole rows are copied (drawFrame gets the full width); only the rows are
                    // counted in groups of 4: a 642x362 frame copies 642 bytes from each of 360 Y
                    // rows and 321 bytes from each of 180 U and V rows.
                    int line_alignment_width = width;
                    int line_alignment_height = height / 4 * 4;
                    // A short plane drops the whole frame before any row is copied, so the last
                    // frame is not drawn half overwritten.
                    int uvSize = line_alignment_width / 2 * (line_alignment_height / 2);
                    if (y.remaining() < line_alignment_width * line_alignment_height
                            || u.remaining() < uvSize || v.remaining() < uvSize) {
                        throw new BufferUnderflowException();
                    }
                    // Y rows land back to back in glYData, so the array holds width times row
                    // count bytes with no padding.
                    for (int i = 0; i < line_alignment_height; i++) {
                        y.get(this.glYData, count_y, line_alignment_width);
                        count_y += line_alignment_width;
                    }
                    int count_uv = 0;
                    // U and V share one write offset because both planes have the same layout.
                    for (int i = 0; i < line_alignment_height / 2; i++) {
                        u.get(this.glUData, count_uv, line_alignment_width / 2);
                        v.get(this.glVData, count_uv, line_alignment_width / 2);
                        count_uv += line_alignment_width / 2;
                    }

                    // New wrappers over the same arrays, at position 0 with limits of the full
                    // plane sizes.
                    this.yBuffer = ByteBuffer.wrap(this.glYData, 0, this.yarraySize);
                    this.uBuffer = ByteBuffer.wrap(this.glUData, 0, this.uvarraySize);
                    this.vBuffer = ByteBuffer.wrap(this.glVData, 0, this.uvarraySize);
                } else {
                    mViewChange = false;
                    L.i(TAG, "render return");
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.i(TAG, "BufferUnderflowException: " + e);
            }
        }
    }

    /**
     * Reallocates only when the size really changes; same-size frames reuse the arrays. Example:
     * 640x360 gives 230400 Y bytes and 57600 bytes for each of U and V.
     */
    protected void updateVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (width != this.mVideoWidth || height != this.mVideoHeight) {
                L.i(TAG, "videoSize changed width: " + width + " height: " + height);
                this.mVideoWidth = width;
                this.mVideoHeight = height;
                // The projection depends on the video aspect, so the next draw rebuilds it.
                mViewChange = true;
                int ySize = mVideoWidth * 4 / 4 * (mVideoHeight * 4 / 4);
                this.yarraySize = ySize;
                this.uvarraySize = ySize / 4;
                this.glYData = new byte[ySize];
                this.glUData = new byte[this.uvarraySize];
                this.glVData = new byte[this.uvarraySize];
                // Zero-filled until the first copy replaces them with wrappers over the arrays.
                this.yBuffer = ByteBuffer.allocate(ySize);
                this.uBuffer = ByteBuffer.allocate(this.uvarraySize);
                this.vBuffer = ByteBuffer.allocate(this.uvarraySize);
            }
        } else {
            L.e(TAG, "illegal video size");
        }
    }

    /**
     * Last and current touch points in GL coordinates; drag steps use their difference.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    /**
     * Press time of the current gesture and time of the last lone tap; both are reset to -1 after
     * a double tap.
     */
    private long touchDownTime = -1;
    private long lastSingleClickTime = -1;
    /**
     * Time of the last applied pinch step; move events within 33 ms of it are dropped.
     */
    private long mLastZoomTime;

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps view pixels to GL space, x and y in -1..1 with y pointing up: on a 1080x2340 view,
     * (270, 0) becomes (-0.5, 1).
     */
    private void toOpenGLCoordinate(PointF pointF, float x, float y) {
        pointF.x = (x / (float) mViewWidth) * 2f - 1f;
        pointF.y = -((y / (float) mViewHeight) * 2f - 1f);
    }

    /**
     * Turns touch events into gestures: one finger drags, two fingers pinch around their midpoint,
     * and two quick taps toggle the zoom.
     */
    public synchronized void processTouchEvent(MotionEvent event) {
        toOpenGLCoordinate(currentPoint, event.getX(), event.getY());
        int actionMask = event.getAction() & MotionEvent.ACTION_MASK;

        // zoomSign marks that a pinch actually moved; any event except a move or a pointer lift
        // clears it, so the lift only reports onZoomFree after a pinch step.
        if (actionMask != MotionEvent.ACTION_MOVE && actionMask != MotionEvent.ACTION_POINTER_UP)
        {
            zoomSign = false;
        }
        switch (actionMask) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                float distance = spacing(event);
                // Fingers closer than 10 px keep the previous distance and centre.
                if (distance > 10f) {
                    mPinchedMode = ZOOM;
                    mOrigDist = distance;
                    // 求双指的中心点为缩放的中心点
                    toOpenGLCoordinate(zoomCenterPoint, (event.getX(0) + event.getX(1)) / 2.0f,
                            (event.getY(0) + event.getY(1)) / 2.0f);
                    L.d("IOTCamera", "Action_Pointer_Down -> origDist(" + mOrigDist + ")");
                }
                mPinchedMode = ZOOM;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                if (mCallback != null && mPinchedMode == ZOOM && zoomSign) {
                    mCallback.onZoomFree(mScaleMode, mCurrentScale);
                }
                mPinchedMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only when the press lasted at most the double-tap timeout and the
                // config allows double clicks.
                long now = System.currentTimeMillis();
                long downDuration = now - touchDownTime;
                if (downDuration <= CLICK_DURATION_TIME && config.isSupportDoubleClick()) {
                    long singleClickDuration = now - lastSingleClickTime;
                    //用户双击
                    if (singleClickDuration <= CLICK_DURATION_TIME) {
                        if (doubleClickCheck.isValid()) {
                            setOnDoubleTap(currentPoint);
                        }
                        lastSingleClickTime = -1;
                        touchDownTime = -1;
                    } else {
                        //用户单击
                        lastSingleClickTime = now;
                    }
                }
                if (mCallback != null) {
                    mCallback.onRender();
                }
                mPinchedMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPinchedMode == ZOOM) {
                    // At most about 30 pinch steps per second.
                    if (System.currentTimeMillis() - mLastZoomTime < 33) {
                        return;
                    }
                    // One finger left after the other lifted, so there is nothing to scale.
                    if (event.getPointerCount() == 1) {
                        return;
                    }
                   float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Changes up to 10 px are ignored without moving mOrigDist, so slow
                        // spreads add up until they pass it. Example: 200 to 250 px gives times
                        // 1.25, and mCurrentScale 1 becomes 1.25 before scale clamps it to the
                        // config range.
                        if (Math.abs(newDist - mOrigDist) > 10f) {
                            float times = newDist / mOrigDist;
                            mCurrentScale *= times;
                            mOrigDist = newDist;
                            scale(times, zoomCenterPoint);
                            if (mCallback != null) {
                                mCallback.onZoomFree(mScaleMode, mCurrentScale);
                            }
                        }
                    }
                    zoomSign = true;
                    L.d("IOTCamera", "newDist(" + newDist + ") / origDist(" + mOrigDist + ") = zoom scale(" + mCurrentScale + ")");
                    mLastZoomTime = System.currentTimeMillis();
                } else if (mPinchedMode == DRAG) {
                    // The drag reads the zoom stamp but never sets it, so it only pauses in the 33
                    // ms after a pinch step.
                    if (System.currentTimeMillis() - mLastZoomTime < 33) {
                        return;
                    }
                    if (downPoint.equals(currentPoint)) {
                        return;
                    }
                    // Moves by the GL distance since the last move event; downPoint is reset
                    // below, so each step is relative.
                    boolean scrolled = varyTools.translate(currentPoint.x - downPoint.x, currentPoint.y - downPoint.y, 0);
                    if (mCallback != null) {
                        mCallback.onMove(scrolled);
                    }
                }
                if (mCallback != null) {
                    mCallback.onRender();
                }
                // The next move measures from here.
                downPoint.set(currentPoint);
                break;
            case MotionEvent.ACTION_DOWN:
                mPinchedMode = DRAG;
                downPoint.set(currentPoint);
                touchDownTime = System.currentTimeMillis();
                break;
        }
    }

    public synchronized void setRotation(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        // The projection and the fit factors depend on the angle: the next draw rebuilds them.
        mViewChange = true;
        isRotate = (rotateAngle != 0);// 只要不等于0，就是旋转
    }

    /**
     * Turning tracking on waits for the next draw to start the animation; turning it off resets
     * the target to the full 0..1 rectangle and animates back to it.
     */
    public void setTrackingStatus(boolean track) {
        isTracking = track;
        enterTracking = false;
        if (!isTracking) {
            isTrackAnimating = true;
            initDefaultTrackingRect();
        }
    }

    /**
     * Takes a box in video pixels and makes it 1.3 times taller, with a width that gives the same
     * normalized width as height, kept inside the frame and stored as 0..1 values. Example: video
     * 1920x1080, box (900, 400, 1100, 600): height 260, width 462.2, centre (1000, 500), giving
     * 0.400, 0.343, 0.641, 0.583.
     */
    public void setTrackingRect(int left, int top, int right, int bottom) {
        // Ignored while tracking is off.
        if (!isTracking) {
            return;
        }
        if (mTrackingRect == null) {
            mTrackingRect = new RectF();
        }

        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        float height = (bottom - top) * 1.3f;
        float width = height * ((float) mVideoWidth / mVideoHeight);
        // Too large to fit, so the target becomes the whole frame.
        if (height > mVideoHeight || width > mVideoWidth) {
            mTrackingRect.left = 0f;
            mTrackingRect.top = 0f;
            mTrackingRect.right = 1f;
            mTrackingRect.bottom = 1f;
        }else {
            // The centre is clamped so the rectangle stays inside the frame on every side.
            float transferX = Math.max(centerX, width / 2f);
            float transferY = Math.max(centerY, height / 2f);
            float maxX = Math.min(transferX, mVideoWidth - width / 2f);
            float maxY = Math.min(transferY, mVideoHeight - height / 2f);
            mTrackingRect.left = (maxX - width / 2f) / mVideoWidth;
            mTrackingRect.top = (maxY - height / 2f) / mVideoHeight;
            mTrackingRect.right = (maxX + width / 2f) / mVideoWidth;
            mTrackingRect.bottom = (maxY + height / 2f) / mVideoHeight;
        }
    }

    /**
     * Start of the current 500 ms move from mOriginRect to mTrackingRect.
     */
    private long trackAnimationStartTime = 0;
    private boolean isTrackAnimating = false;
    /**
     * Set on the first draw after tracking turns on, so the entry animation runs once.
     */
    private boolean enterTracking = false;
    private final RectF mAnimatingRect = new RectF();
    /**
     * Rectangle read from the vertices when an animation starts; null between animations.
     */
    private RectF mOriginRect = null;
    private RectF mTrackingRect = null;
    private final RectF mSEICurRect = new RectF();
    private final RectF mSEIIncRect = new RectF();
    private boolean isTracking = false;
    /**
     * 特征追踪带来的动画效果，特征追踪前后的矩形位置是变化的，动画需要变化的过程需要每帧都干预
     */
    private void checkFeatureTracking() {
        // Works on the vertex buffer from GLProgram.getVerticesT: indices 0 and 1 hold left and
        // top, 3 holds bottom and 4 holds right, as updateVerticesT writes them.
        FloatBuffer vertices = glProgram.getVerticesT();
        if (isTrackAnimating && mTrackingRect != null) {
            // The first animating frame only records the start rectangle and time; interpolation
            // begins on the next frame.
            if (mOriginRect == null) {
                trackAnimationStartTime = System.currentTimeMillis();
                mOriginRect = new RectF(vertices.get(0), vertices.get(1), vertices.get(4), vertices.get(3));
                return;
            } else {
                if (System.currentTimeMillis() - trackAnimationStartTime <= ANIM_DURATION) {
                    // Linear progress from 0 to 1: 250 ms in gives 0.5, half way in both position
                    // and size.
                    float progress = (float) (System.currentTimeMillis() - trackAnimationStartTime) / ANIM_DURATION;
                    L.d(TAG, "progress:" + progress);
                    mAnimatingRect.left = mOriginRect.left + (mTrackingRect.left - mOriginRect.left) * progress;
                    mAnimatingRect.top = mOriginRect.top + (mTrackingRect.top - mOriginRect.top) * progress;
                    mAnimatingRect.right = mAnimatingRect.left + mOriginRect.width() + (mTrackingRect.width() - mOriginRect.width()) * progress;
                    mAnimatingRect.bottom = mAnimatingRect.top + mOriginRect.height() + (mTrackingRect.height() - mOriginRect.height()) * progress;
                    updateVerticesT(mAnimatingRect);
                    return;
                } else {
                    // Finished: snap exactly to the target, then fall through to the steady-state
                    // step.
                    mOriginRect = null;
                    updateVerticesT(mTrackingRect);
                    isTrackAnimating = false;
                }
            }

        }

        if (isTracking) {
            if (mTrackingRect != null) {
                // First frame with a target: start the animation from the current vertices.
                if (!enterTracking) {
                    enterTracking = true;
                    isTrackAnimating = true;
                } else {
                    // Steady state: chase the target by a bounded step per frame.
                    mSEICurRect.set(vertices.get(0), vertices.get(1), vertices.get(4), vertices.get(3));
                    float dis = calculatePointDistance(mSEICurRect.centerX(), mSEICurRect.centerY(), mTrackingRect.centerX(), mTrackingRect.centerY());
                    float sizeDiff = mTrackingRect.width() - mSEICurRect.width();
                    float sizeIncrement = 0f;
                    // The width gap picks a 0.02 step with its sign, applied to both width and
                    // height; gaps up to 0.02 leave the size alone.
                    if (Math.abs(sizeDiff) > SEI_SIZE_INCREMENT) {
                        sizeIncrement = SEI_SIZE_INCREMENT * sizeDiff / Math.abs(sizeDiff);
                    }
                    if (dis > SEI_DIS_INCREMENT || sizeIncrement != 0) {
                        float incrementX = 0f;
                        float incrementY = 0f;
                        // Unit direction times 0.01. Example: centre (0.5, 0.5) toward (0.53,
                        // 0.54) is a distance of 0.05, so the step is (0.006, 0.008).
                        if (dis > SEI_DIS_INCREMENT) {
                            incrementX = (mTrackingRect.centerX() - mSEICurRect.centerX()) / dis * SEI_DIS_INCREMENT;
                            incrementY = (mTrackingRect.centerY() - mSEICurRect.centerY()) / dis * SEI_DIS_INCREMENT;
                        }
                        float finalCenterX = mSEICurRect.centerX() + incrementX;
                        float finalCenterY = mSEICurRect.centerY() + incrementY;

                        float finalLeft = finalCenterX - (mSEICurRect.width() + sizeIncrement) / 2f;
                        float finalRight = finalCenterX + (mSEICurRect.width() + sizeIncrement) / 2f;
                        float finalTop = finalCenterY - (mSEICurRect.height() + sizeIncrement) / 2f;
                        float finalBottom = finalCenterY + (mSEICurRect.height() + sizeIncrement) / 2f;

                        mSEIIncRect.set(finalLeft, finalTop, finalRight, finalBottom);
                        updateVerticesT(mSEIIncRect);
                    }
                }
            }
        }
    }

    /**
     * Writes the quad as left-top, left-bottom, right-bottom, right-top pairs into the buffer
     * GLProgram draws with; absolute puts leave its position alone.
     */
    private void updateVerticesT(RectF verticesRect) {
        FloatBuffer vertices = glProgram.getVerticesT();
        vertices.put(0, verticesRect.left);
        vertices.put(1, verticesRect.top);
        vertices.put(2, verticesRect.left);
        vertices.put(3, verticesRect.bottom);
        vertices.put(4, verticesRect.right);
        vertices.put(5, verticesRect.bottom);
        vertices.put(6, verticesRect.right);
        vertices.put(7, verticesRect.top);
    }

    private float calculatePointDistance(float x1, float y1, float x2, float y2) {
        float diffX = x2 - x1;
        float diffY = y2 - y1;
        return (float) Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));
    }

    /**
     * Full-frame target used when tracking ends; an absent target stays null.
     */
    private void initDefaultTrackingRect() {
        if (mTrackingRect != null) {
            mTrackingRect.left = 0f;
            mTrackingRect.top = 0f;
            mTrackingRect.right = 1f;
            mTrackingRect.bottom = 1f;
        }
    }

    /**
     * Applies a zoom mode or exact factor. The two sentinels map to the current full-width or
     * full-height factor, the mode is stored even when the factor is unchanged, and an unchanged
     * factor neither rescales nor notifies.
     */
    public void setScaleFactor(float scaleFactor, PointF centerPoint) {
        if (!config.isScalable()) {
            return;
        }
        mScaleMode = scaleFactor;
        L.d(TAG, "setExactScaleFactor: " + scaleFactor);
        if (scaleFactor == LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH) {
            scaleFactor = scaleMultipleWidthFull;
        } else if (scaleFactor == LIVE_VIEW_SCALE_FACTOR_FULL_HEIGHT) {
            scaleFactor = scaleMultipleHeightFull;
        }
        if (mCurrentScale != scaleFactor) {
            L.d(TAG, "setExactScaleFactor real: " + scaleFactor);
            mCurrentScale = scaleFactor;
            final float[] lastMatrixScale = varyTools.getScale();
            // Passed the total factor, as in the other scale calls.
            varyTools.scale(mCurrentScale, mCurrentScale, 0);
            if (centerPoint != null) {
                // The caller's point is overwritten in place with the GL coordinates of half its
                // pixel values.
                toOpenGLCoordinate(centerPoint, centerPoint.x / 2f, centerPoint.y / 2f);
                float rateOfXScaled = varyTools.getScale()[0] / lastMatrixScale[0];
                // Shifts so the content under centerPoint stays put: with old scale 1, new scale
                // 2, centre x 0.4 and no translation, x moves by -0.4.
                float childGainX = -(rateOfXScaled - 1) * (centerPoint.x - varyTools.getTranslate()[0]);
                float rateOfYScaled = varyTools.getScale()[1] / lastMatrixScale[1];
                float childGainY = -(rateOfYScaled - 1) * (centerPoint.y - varyTools.getTranslate()[1]);
                varyTools.translate(childGainX, childGainY, 0);
            }
            if (mCallback != null) {
                mCallback.onZoomFree(mScaleMode, mCurrentScale);
            }
        } else {
            L.d(TAG, "setExactScaleFactor ignore: " + scaleFactor);
        }
    }

    public void setScaleFactor(float scaleFactor) {
        setScaleFactor(scaleFactor, null);
    }

    /**
     * A double tap toggles between the fitted picture and the fill factor for the orientation,
     * animated over 300 ms around the tapped point.
     */
    private void setOnDoubleTap(final PointF centerPoint) {
        if (!config.isScalable()) {
            return;
        }
        //画面大于基准缩放因子时，恢复至原大小
        if (mCurrentScale > 1f) {
            mCurrentScale = 1f;
            mScaleMode = isPortrait() ? LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH : LIVE_VIEW_SCALE_FACTOR_FULL_HEIGHT;
        } else {
            //画面小于等于基准缩放因子时，根据横竖屏方向放大到对应基准缩放因子
            if (isPortrait()) {
                mScaleMode = LIVE_VIEW_SCALE_FACTOR_FULL_HEIGHT;
                mCurrentScale = scaleMultipleHeightFull;
            } else {
                mScaleMode = LIVE_VIEW_SCALE_FACTOR_FULL_WIDTH;
                mCurrentScale = scaleMultipleWidthFull;
            }
        }
        if (mCallback != null) {
            mCallback.onZoomFree(mScaleMode, mCurrentScale);
        }
        if (centerPoint != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Start translation and scale, captured when the listener is built.
                final float[] lastTranslate = varyTools.getTranslate();
                final float[] lastScale = varyTools.getScale();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();
                    float scale = lastScale[0] + (mCurrentScale - lastScale[0]) * val;

                    // Zooming in: each tick scales toward the target and shifts so the tapped
                    // point stays put.
                    if (mCurrentScale != 1) {
                        float[] lastMatrixScale = varyTools.getScale();
                        varyTools.scale(scale, scale, 0);
                        float rateOfXScaled = varyTools.getScale()[0] / lastMatrixScale[0];
                        float childGainX = -(rateOfXScaled - 1) * (centerPoint.x - varyTools.getTranslate()[0]);
                        float rateOfYScaled = varyTools.getScale()[1] / lastMatrixScale[1];
                        float childGainY = -(rateOfYScaled - 1) * (centerPoint.y - varyTools.getTranslate()[1]);
                        varyTools.translate(childGainX, childGainY, 0);
                    } else {
                        varyTools.scale(scale, scale, 0);
                        varyTools.translate(lastTranslate[0] * (1 - val) - varyTools.getTranslate()[0], lastTranslate[1] * (1 - val) - varyTools.getTranslate()[1], 0);
                    }
                }
            });
            valueAnimator.start();
        } else {
            varyTools.scale(mCurrentScale, mCurrentScale, 0);
        }
    }

    /**
     * Clamps mCurrentScale to the config range and applies it. The argument only matters before
     * the first viewport (firstScale 0) or while surfaceChanged is set; in the second case it
     * replaces mCurrentScale after the scale is applied.
     */
    private void scale(float scaleFactor) {
        if (!config.isScalable()) {
            return;
        }
        mCurrentScale = Math.min(mCurrentScale, config.getMaxScaleFactor());
        mCurrentScale = Math.max(mCurrentScale, config.getMinScaleFactor());
        if (firstScale == 0 && scaleFactor > 0) {
            firstScale = scaleFactor;
            mCurrentScale = 1f;
            varyTools.scale(mCurrentScale, mCurrentScale, 0);
        } else {
            varyTools.scale(mCurrentScale, mCurrentScale, 0);
            if (surfaceChanged) {
                mCurrentScale = scaleFactor;
            }
        }
    }

    /**
     * Pinch step: scales, then translates so zoomCenterPoint stays under the fingers, using the
     * ratio of the scales actually applied so clamping is taken into account.
     */
    private void scale(float scaleFactor, PointF centerPoint) {
        if (!config.isScalable()) {
            return;
        }
        final float[] lastMatrixScale = varyTools.getScale();
        scale(scaleFactor);
        float rateOfXScaled = varyTools.getScale()[0] / lastMatrixScale[0];
        float childGainX = -(rateOfXScaled - 1) * (centerPoint.x - varyTools.getTranslate()[0]);
        float rateOfYScaled = varyTools.getScale()[1] / lastMatrixScale[1];
        float childGainY = -(rateOfYScaled - 1) * (centerPoint.y - varyTools.getTranslate()[1]);
        varyTools.translate(childGainX, childGainY, 0);
    }

    @NonNull
    public MonitorConfig getConfig() {
        return config;
    }

    public void setConfig(@NonNull MonitorConfig config) {
        this.config = config;
    }

    /**
     * Default settings until setConfig; the touch and zoom code read it on every use.
     */
    private MonitorConfig config = new MonitorConfig();

    /**
     * Pinch centre in GL coordinates, set when the second finger lands.
     */
    PointF zoomCenterPoint = new PointF();

    public float getRotation() {
        return rotateAngle;
    }

    /**
     * Degrees, applied about the z axis as -rotateAngle; read in setViewport and onDrawFrame.
     */
    private float rotateAngle;


    /**
     * Keeps a single callback, replacing any earlier one; null stops all notifications, since each
     * call checks for it.
     */
    public void registorRenderCallback(OnRenderCallback callback) {
        this.mCallback = callback;
    }

    private OnRenderCallback mCallback;
    /**
     * Reused for every report to onPositioningFrameUpdate.
     */
    private final RectF positioningRect = new RectF();

    public float getScaleFactor() {
        return mCurrentScale;
    }

    /**
     * Length of a tracking animation in milliseconds.
     */
    private static final long ANIM_DURATION = 500;
}
