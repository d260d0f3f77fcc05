// Stand-in for com.wang.avi:library AVLoadingIndicatorView (not served on Maven Central): an animated three-dot loading indicator.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three dots that pulse one after another while the view is shown. show()/hide() switch it on and off
 * at once; smoothToShow()/smoothToHide() fade it in and out.
 */
public class AVLoadingIndicatorView extends View {
    private static final long PULSE_MS = 750;
    private static final long FADE_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike the library, the attributes go only to View: no indicator name or colour is read,
        // so every instance draws the same three gray dots.
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        pulse.setDuration(PULSE_MS);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(a -> invalidate());
    }

    /** Shows the indicator at once and starts its animation. */
    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /** Hides the indicator at once and stops its animation. */
    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    /** Fades the indicator in. */
    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(1f).setDuration(FADE_MS).start();
    }

    /** Fades the indicator out, then hides it. */
    public void smoothToHide() {
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            return;
        }
        animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        pulse.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        boolean running = isAttachedToWindow() && isShown();
        if (running && !pulse.isStarted()) {
            pulse.start();
        } else if (!running && pulse.isStarted()) {
            pulse.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = w / 12f;
        float maxRadius = Math.min((w - 2 * gap) / 6f, h / 2f);
        float cy = getPaddingTop() + h / 2f;
        float phase = (Float) pulse.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            // each dot lags the one before it by a third of the cycle
            float t = (phase + 1f - i / 3f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * t));
            float cx = getPaddingLeft() + maxRadius + i * (2 * maxRadius + gap);
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
    }
}
