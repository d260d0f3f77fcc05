// Stand-in for com.contrarywind:wheelview WheelView (not served on Maven Central): a vertical picker wheel, for example the hours and minutes of a time.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

/**
 * Shows the adapter's items in rows, the current one in the middle between two lines. Dragging turns
 * the wheel; on release it flings and comes to rest on a row, and the listener is told the new index.
 * A tap above or below the middle turns it by the rows tapped. A cyclic wheel wraps from the last
 * item to the first. Numbers are shown with two digits ("05").
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private final int minFling;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    /** Scroll position in rows: the row drawn in the middle; fractional while moving. */
    private float position;

    private VelocityTracker velocity;
    private float lastY;
    private float downY;
    private boolean dragging;
    private ValueAnimator settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(17 * density);
        outerPaint.setColor(0xFFA8A8A8);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = count();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        position = currentItem;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        stopSettle();
        int count = count();
        currentItem = count == 0 ? 0 : (cyclic ? mod(index, count) : Math.max(0, Math.min(index, count - 1)));
        position = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // ---- drawing ----

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return 40 * density;
    }

    private static int mod(int value, int count) {
        int m = value % count;
        return m < 0 ? m + count : m;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof Integer) {
            return String.format(Locale.ROOT, "%02d", (Integer) item);
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (60 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (VISIBLE_ROWS * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float row = rowHeight();
        canvas.drawLine(getPaddingLeft(), centerY - row / 2f, getWidth() - getPaddingRight(), centerY - row / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + row / 2f, getWidth() - getPaddingRight(), centerY + row / 2f, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int reach = (int) Math.ceil(centerY / row) + 1;
        int base = (int) Math.floor(position);
        for (int k = -reach; k <= reach + 1; k++) {
            int index = base + k;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            float offset = index - position;
            float y = centerY + offset * row;
            Paint paint = Math.abs(offset) < 0.5f ? centerPaint : outerPaint;
            float baseline = -(paint.ascent() + paint.descent()) / 2f;
            int alpha = (int) (255 * Math.max(0.25f, 1f - Math.abs(offset) / (reach + 1)));
            paint.setAlpha(alpha);
            canvas.drawText(textAt(mod(index, count)), centerX, y + baseline, paint);
            paint.setAlpha(255);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || !isEnabled()) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position -= (y - lastY) / rowHeight();
                    if (!cyclic) {
                        position = Math.max(-0.5f, Math.min(position, count() - 0.5f));
                    }
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float target;
                if (dragging) {
                    velocity.computeCurrentVelocity(1000);
                    float vy = velocity.getYVelocity();
                    float fling = Math.abs(vy) > minFling ? -vy / rowHeight() * 0.3f : 0f;
                    target = Math.round(position + fling);
                } else {
                    // a tap: turn by the rows between the middle and the tapped row
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = Math.round(position + (event.getY() - centerY) / rowHeight());
                    performClick();
                }
                finishTouch();
                settleTo(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                finishTouch();
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void finishTouch() {
        dragging = false;
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
    }

    private void stopSettle() {
        if (settle != null) {
            settle.cancel();
            settle = null;
        }
    }

    private void settleTo(float target) {
        int count = count();
        if (!cyclic) {
            target = Math.max(0, Math.min(target, count - 1));
        }
        final int rest = (int) target;
        float distance = Math.abs(rest - position);
        settle = ValueAnimator.ofFloat(position, rest);
        settle.setDuration((long) Math.min(600, 150 + 60 * distance));
        settle.setInterpolator(new DecelerateInterpolator());
        settle.addUpdateListener(a -> {
            position = (Float) a.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                settle = null;
                int index = mod(rest, count);
                position = index;
                invalidate();
                if (index != currentItem) {
                    currentItem = index;
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                } else {
                    currentItem = index;
                }
            }
        });
        settle.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (settle != null) {
            settle.end(); // comes to rest on its row at once
        }
        super.onDetachedFromWindow();
    }
}
