/*
 * Keeps a model matrix for panning and zooming, plus camera and projection matrices, and
 * getFinalMatrix combines them as projection × camera × model. The camera and projection arrays
 * start as all zeros, so setCamera and then ortho or frustum must run before the combined matrix
 * is usable. scale and translate edit the model's diagonal (indices 0 and 5) and translation (12
 * and 13) in place. They keep zoom at 1 or more and hold the translation within scale minus 1 of
 * the centre. pushMatrix and popMatrix save and restore copies of the model matrix.
 */
package com.tuya.smart.ipc.yuv.monitor.utils;

import android.opengl.Matrix;

import com.tuya.smart.android.common.utils.L;

import java.util.Arrays;
import java.util.Stack;

public class VaryTools {

    private static final String TAG = "VaryTools";
    private float[] mMatrixCamera;
    private float[] mMatrixProjection;
    /**
     * Model matrix in Android's column-major layout, starting as identity; popMatrix swaps in a
     * different array, so a reference taken from getMatrixCurrent can go stale.
     */
    private float[] mMatrixCurrent;
    private float[] mFirstMatrixCurrent;

    private Stack<float[]> mStack;

    public VaryTools() {
        mMatrixCamera = new float[16];
        mMatrixProjection = new float[16];
        mMatrixCurrent = new float[]
                {1, 0, 0, 0,
                        0, 1, 0, 0,
                        0, 0, 1, 0,
                        0, 0, 0, 1};
        mFirstMatrixCurrent = new float[16];
        mStack = new Stack<>();
    }

    public float[] getFinalMatrix() {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, mMatrixCamera, 0, mMatrixCurrent, 0);
        Matrix.multiplyMM(result, 0, mMatrixProjection, 0, result, 0);
        return result;
    }

    public void scale(float sx, float sy, float sz) {
        scale(sx, sy, sz, new float[]{1, 1});
    }

    public boolean translate(float tx, float ty, float tz) {
        // Divided by the current scale because translateM adds scale times offset to the
        // translation; at scale 2, tx 0.5 becomes 0.25, which still moves the translation by 0.5.
        float moveScaleW = tx / mMatrixCurrent[0];
        float moveScaleH = ty / mMatrixCurrent[5];
        boolean maxReached = false;
        // 左右不出界
        if (mMatrixCurrent[12] + tx > mMatrixCurrent[0] - 1) {
            moveScaleW = 0;
            maxReached = true;
            // Snaps to the bound instead of applying tx; at scale 2 the x translation stays
            // between -1 and 1.
            mMatrixCurrent[12] = mMatrixCurrent[0] - 1;
        }
        if (mMatrixCurrent[12] + tx < 1 - mMatrixCurrent[0]) {
            moveScaleW = 0;
            maxReached = true;
            mMatrixCurrent[12] = 1 - mMatrixCurrent[0];
        }
        // 上下不出界
        if(mMatrixCurrent[5] != 1){
            if (mMatrixCurrent[13] + ty > mMatrixCurrent[5] - 1 ) {
                moveScaleH = 0;
                maxReached = true;
                mMatrixCurrent[13] = mMatrixCurrent[5] -1;
            }
        }else {
            // At a vertical scale of exactly 1 there is no room to pan, so vertical movement is
            // dropped.
            moveScaleH = 0;
        }

        if (mMatrixCurrent[5] != 1 ){
            if(mMatrixCurrent[13] + ty < 1 - mMatrixCurrent[5]){
                moveScaleH = 0;
                maxReached = true;
                mMatrixCurrent[13] = 1 - mMatrixCurrent[5];
            }
        }
        else {
            moveScaleH = 0;
        }
        //如果当前缩放至小于初始值时，需要矫正至初始值时的位置
        if( mMatrixCurrent[0] < mFirstMatrixCurrent[0] || mMatrixCurrent[5] < mFirstMatrixCurrent[5]){
            mMatrixCurrent[13] = 0;
            moveScaleH = 0;
        }

        L.d(TAG, " ************** translate **************  ");
        L.d(TAG, "tx:" + tx + ", ty:" + ty);
        L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
        Matrix.translateM(mMatrixCurrent, 0, moveScaleW, moveScaleH, tz);
        L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));

        // True when any axis hit its bound, including horizontal movement at scale 1, where both
        // bounds are 0.
        return maxReached;
    }

    public void scale(float sx, float sy, float sz, float[] scaleFactor) {

        L.d(TAG, " ************** scale **************  ");
        L.d(TAG, "sx:" + sx + ", sy:" + sy);
        // Overwrites the diagonal with the given absolute factors first, so sx and sy multiply
        // scaleFactor rather than the existing zoom; scaleFactor needs at least two entries.
        mMatrixCurrent[0] = scaleFactor[0];
        mMatrixCurrent[5] = scaleFactor[1];

        // 宽缩放比例限制
        if (mMatrixCurrent[0] * sx < 1) {
            // Zoom below 1 is floored: a factor of 1.5 with sx 0.5 gives 0.75, so the x scale
            // becomes 1.
            sx = 1;
            mMatrixCurrent[0] = 1;
        }

        // 高缩放比例限制
        if (mMatrixCurrent[5] * sy < 1) {
            sy = 1;
            mMatrixCurrent[5] = 1;
        }
        L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
        Matrix.scaleM(mMatrixCurrent, 0, sx, sy, sz);
        L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));

        if (sx == 1 || sy == 1) {
            L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
            // Shifts by the negated translation in the scaled frame, which zeroes the translation
            // on any axis whose scale is 1 and so recentres after zooming out.
            Matrix.translateM(mMatrixCurrent, 0, 0 - mMatrixCurrent[12], 0 - mMatrixCurrent[13], 0);
            L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));
        }

    }

    public void clearStack() {
        mStack.clear();
    }

    public void frustum(float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(mMatrixProjection, 0, left, right, bottom, top, near, far);
    }

    public float[] getMatrixCurrent() {
        return mMatrixCurrent;
    }

    public float[] getScale() {
        return new float[]{mMatrixCurrent[0], mMatrixCurrent[5]};
    }

    public float[] getTranslate() {
        return new float[]{mMatrixCurrent[12], mMatrixCurrent[13]};
    }

    public void ortho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mMatrixProjection, 0, left, right, bottom, top, near, far);
    }

    public void popMatrix() {
        // Throws EmptyStackException without a matching pushMatrix; the popped copy becomes the
        // live array.
        mMatrixCurrent = mStack.pop();
    }

    public void pushMatrix() {
        mStack.push(Arrays.copyOf(mMatrixCurrent, 16));
    }

    public void rotate(float a, float x, float y, float z) {
        Matrix.rotateM(mMatrixCurrent, 0, a, x, y, z);
    }

    public void setCamera(float cx, float cy, float cz, float tx, float ty, float tz, float ux, float uy, float uz) {
        Matrix.setLookAtM(mMatrixCamera, 0, cx, cy, cz, tx, ty, tz, ux, uy, uz);
    }

    public void setFirstMatrixCurrent(float[] first) {
        this.mFirstMatrixCurrent = first;
    }

}
