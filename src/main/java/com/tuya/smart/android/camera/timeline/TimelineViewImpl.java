/*
 * Draws a horizontal timeline where the view's horizontal centre always stands for currentTime,
 * and every other x comes from it through millisPerPixel, which is set by unitMode.minutes and
 * spacePerUnit. onDraw paints the recorded clips (held in seconds), an optional selection box,
 * tick marks aligned to hourFormat's time zone, the centre bar and, during a drag, a time bubble.
 * onTouchEvent moves currentTime against the finger and reports pieceAtBar to the
 * OnBarMoveListener on every move. finishMove reports the end of a drag once, and the next report
 * waits until setCanQueryData is called. The setters change paints, flags or data and most of them
 * request a redraw.
 */
package com.tuya.smart.android.camera.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A horizontal timeline: the bar (centre line) marks the current time, recorded pieces are drawn as blocks and
 * marks with times run underneath. Dragging moves the time under the bar and reports the piece found there.
 */
public class TimelineViewImpl extends View {
    private static final long MINUTE = 60_000L;

    /**
     * Clip start and end times are in seconds, since onDraw and pieceAtBar scale them to
     * milliseconds; no order is assumed, because every scan walks the whole list.
     */
    private final List<TimeBean> clips = new ArrayList<>();
    private final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This format's time zone also sets the tick alignment and the 12-hour labels in onDraw and
     * timeText; setTimeZone updates it together with bubbleFormat.
     */
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat bubbleFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Epoch milliseconds under the centre bar.
     */
    private long currentTime = System.currentTimeMillis();
    private TimelineUnitMode unitMode = TimelineUnitMode.Mode_10;
    private int spacePerUnit;
    /**
     * When set, onTouchEvent returns false, so touches are not consumed.
     */
    private boolean notTouch;
    private boolean dragging;
    private float lastX;
    /**
     * Gate for finishMove: cleared after each report and set again only by setCanQueryData.
     */
    private boolean canQueryData = true;
    private boolean queryNewVideoData;
    private boolean showSelectTimeArea;
    /**
     * Selection bounds in milliseconds; -1 means unset, and the box is drawn only when begin >= 0
     * and end > begin.
     */
    private long selectBegin = -1;
    private long selectEnd = -1;
    private boolean showBottomLine = true;
    private boolean showBubbleWhenDrag = true;
    private boolean showShortMark = true;
    private boolean showTimeText = true;
    /**
     * Only when both am and pm are non-null do labels switch to 12-hour text with these suffixes.
     */
    private String am;
    private String pm;
    private OnBarMoveListener onBarMoveListener;
    private OnSelectedTimeListener onSelectedTimeListener;

    public TimelineViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Default width of one unit is 60 dp.
        spacePerUnit = Math.round(60 * density);
        clipPaint.setColor(0x803F8CFF);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        centerPaint.setColor(0xFF3F8CFF);
        centerPaint.setStrokeWidth(2 * density);
        boxPaint.setColor(0x40FFA500);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Milliseconds that one pixel stands for. */
    private double millisPerPixel() {
        // Example: a 10-minute unit over 180 px gives 600000 / 180 ≈ 3333.3 ms per pixel. Math.max
        // turns a zero or negative spacePerUnit into 1, so there is no division by zero.
        return unitMode.minutes * MINUTE / (double) Math.max(1, spacePerUnit);
    }

    private float xOf(long millis) {
        // At 3333.3 ms per pixel, a time 30 s after currentTime lands 9 px right of centre.
        return (float) (getWidth() / 2f + (millis - currentTime) / millisPerPixel());
    }

    private String timeText(long millis) {
        if (am == null || pm == null) return hourFormat.format(new Date(millis));
        java.util.Calendar c = java.util.Calendar.getInstance(hourFormat.getTimeZone());
        c.setTimeInMillis(millis);
        // HOUR runs 0–11, so 0 is shown as 12: 00:05 becomes "12:05" with the am suffix.
        int hour = c.get(java.util.Calendar.HOUR);
        return String.format(Locale.getDefault(), "%d:%02d%s", hour == 0 ? 12 : hour, c.get(java.util.Calendar.MINUTE),
                c.get(java.util.Calendar.AM_PM) == java.util.Calendar.AM ? am : pm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Clip blocks fill the top 60% of the height; ticks and labels sit below.
        float clipBottom = h * 0.6f;
        for (TimeBean clip : clips) {
            float left = xOf(clip.getStartTime() * 1000L);
            float right = xOf(clip.getEndTime() * 1000L);
            // Only clips overlapping the view are drawn, clamped to its edges.
            if (right >= 0 && left <= w) canvas.drawRect(Math.max(0, left), 0, Math.min(w, right), clipBottom, clipPaint);
        }
        if (showSelectTimeArea && selectBegin >= 0 && selectEnd > selectBegin) {
            canvas.drawRect(xOf(selectBegin), 0, xOf(selectEnd), clipBottom, boxPaint);
        }
        long unit = unitMode.minutes * MINUTE;
        // Short marks split a unit into five: a 10-minute unit gives marks every 2 minutes.
        long step = showShortMark ? unit / 5 : unit;
        // Time at x = 0.
        long leftTime = (long) (currentTime - w / 2f * millisPerPixel());
        TimeZone zone = hourFormat.getTimeZone();
        // The first tick is found by shifting leftTime into local time with the zone offset,
        // flooring to a multiple of step and shifting back. floorDiv rounds toward negative
        // infinity, so this tick lies at or left of the view's left edge. Example: with a step of
        // 2 min and local 10:03:30, the first tick is 10:02 local.
        for (long t = Math.floorDiv(leftTime + zone.getOffset(leftTime), step) * step - zone.getOffset(leftTime);
             xOf(t) <= w; t += step) {
            float x = xOf(t);
            // A long mark falls where local time is a whole multiple of the unit; only these get a
            // label.
            boolean isLong = (t + zone.getOffset(t)) % unit == 0;
            canvas.drawLine(x, clipBottom, x, clipBottom + (isLong ? h * 0.15f : h * 0.07f), linePaint);
            // The text baseline is lifted by the descent so the label sits fully inside the view.
            if (isLong && showTimeText) canvas.drawText(timeText(t), x, h - textPaint.descent(), textPaint);
        }
        if (showBottomLine) canvas.drawLine(0, clipBottom, w, clipBottom, linePaint);
        // The centre bar is drawn after the clips and ticks, so it stays on top.
        canvas.drawLine(w / 2f, 0, w / 2f, h, centerPaint);
        if (dragging && showBubbleWhenDrag) {
            // The bubble's baseline sits one text size from the top.
            canvas.drawText(bubbleFormat.format(new Date(currentTime)), w / 2f, textPaint.getTextSize(), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notTouch) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for ACTION_DOWN is what makes the view receive the later MOVE and
                // UP events.
                dragging = true;
                lastX = event.getX();
                if (onBarMoveListener != null) onBarMoveListener.onBarActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                // MOVE events without a DOWN seen by this view are ignored.
                if (!dragging) return true;
                // Dragging right moves time earlier: 9 px at 3333.3 ms per pixel subtracts 30 s.
                // The fraction of a millisecond is dropped on each event.
                currentTime -= (long) ((event.getX() - lastX) * millisPerPixel());
                lastX = event.getX();
                invalidate();
                if (onBarMoveListener != null) {
                    // The listener gets seconds on every move event; there is no throttling.
                    long[] piece = pieceAtBar();
                    onBarMoveListener.onBarMove(piece[0], piece[1], piece[2]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                invalidate();
                // Both UP and CANCEL end the drag and go through the same gate in finishMove.
                finishMove();
                return true;
        }
        // Unhandled actions go to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * The piece under the bar as {start, end, bar time} in seconds, or -1s. With queryNewVideoData set, a bar outside
     * every piece goes on to the next piece after it and plays from its start.
     */
    private long[] pieceAtBar() {
        // Integer division truncates to whole seconds.
        long now = currentTime / 1000;
        TimeBean next = null;
        for (TimeBean clip : clips) {
            // Start is inclusive and end is exclusive; with overlapping clips, the first one in
            // list order wins.
            if (now >= clip.getStartTime() && now < clip.getEndTime()) {
                return new long[]{clip.getStartTime(), clip.getEndTime(), now};
            }
            // Tracks the clip with the earliest start after the bar. Example: with clips [100,200)
            // and [300,400) and a bar at 250, next is [300,400).
            if (clip.getStartTime() > now && (next == null || clip.getStartTime() < next.getStartTime())) next = clip;
        }
        // Continuing the example, this returns {300, 400, 300}; without queryNewVideoData it
        // returns -1s.
        if (queryNewVideoData && next != null) {
            return new long[]{next.getStartTime(), next.getEndTime(), next.getStartTime()};
        }
        return new long[]{-1, -1, -1};
    }

    /** Reports the end of a drag once; the next report waits for setCanQueryData. */
    private void finishMove() {
        if (!canQueryData) return;
        long[] piece = pieceAtBar();
        // Snaps the bar to the reported second: 150.7 s becomes 150000 ms, and a jump to the next
        // piece moves the bar to that piece's start.
        if (piece[2] != -1) currentTime = piece[2] * 1000;
        // The gate closes even when no listener is set or no piece was found.
        canQueryData = false;
        if (onBarMoveListener != null) onBarMoveListener.onBarMoveFinish(piece[0], piece[1], piece[2]);
    }

    /** Ends a drag in progress without reporting it. */
    public void closeMove() {
        // Does not call finishMove, so canQueryData is left unchanged.
        dragging = false;
        invalidate();
    }

    public boolean isSelectionEnabled() {
        return showSelectTimeArea;
    }

    public void setCanQueryData() {
        canQueryData = true;
    }

    public void setContentShader(Shader shader) {
        clipPaint.setShader(shader);
        invalidate();
    }

    /** Places the bar at the time, even during a drag. */
    public void setCurrentTimeConfig(long currentTime) {
        // invalidate requires the UI thread, unlike setCurrentTimeInMillisecond.
        this.currentTime = currentTime;
        invalidate();
    }

    /** Moves the bar with the playing video; ignored while the user drags. */
    public void setCurrentTimeInMillisecond(long value) {
        if (dragging) return;
        currentTime = value;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public void setLinesColor(int linesColor) {
        linePaint.setColor(linesColor);
        textPaint.setColor(linesColor);
        invalidate();
    }

    public void setNotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener onSelectedTimeListener) {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    public void setQueryNewVideoData(boolean isNeedQueryNewVideoData) {
        queryNewVideoData = isNeedQueryNewVideoData;
    }

    public void setRecordDataExistTimeClipsList(List<TimeBean> recordDataExistTimeClipsList) {
        clips.clear();
        // A null list leaves the timeline without clips.
        if (recordDataExistTimeClipsList != null) clips.addAll(recordDataExistTimeClipsList);
        invalidate();
    }

    public void setSelectCenterColor(int selectCenterColor) {
        centerPaint.setColor(selectCenterColor);
        invalidate();
    }

    /** Sets the selected area and reports it while the area is shown. */
    public void setSelectTimeAreaRange(long selectTimeAreaBeginInMillis, long selectTimeAreaEndInMillis) {
        selectBegin = selectTimeAreaBeginInMillis;
        selectEnd = selectTimeAreaEndInMillis;
        invalidate();
        // The values are stored either way, but they are reported only while the area is shown.
        if (showSelectTimeArea && onSelectedTimeListener != null) {
            onSelectedTimeListener.onSelectedTime(selectBegin, selectEnd);
        }
    }

    public void setSelectionBoxColor(int selectionBoxColor) {
        boxPaint.setColor(selectionBoxColor);
        invalidate();
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
        invalidate();
    }

    public void setShowBubbleWhenDrag(boolean showBubbleWhenDrag) {
        // No redraw is requested; the change shows on the next draw.
        this.showBubbleWhenDrag = showBubbleWhenDrag;
    }

    public void setShowShortMark(boolean showShortMark) {
        this.showShortMark = showShortMark;
        invalidate();
    }

    public void setShowTimeText(boolean showTimeText) {
        this.showTimeText = showTimeText;
        invalidate();
    }

    public void setSpacePerUnit(int spacePerUnit) {
        // Values below 1 act as 1 in millisPerPixel.
        this.spacePerUnit = spacePerUnit;
        invalidate();
    }

    public void setTimeAmPmString(String am, String pm) {
        this.am = am;
        this.pm = pm;
        invalidate();
    }

    public void setTimeZone(TimeZone timeZone) {
        hourFormat.setTimeZone(timeZone);
        bubbleFormat.setTimeZone(timeZone);
        invalidate();
    }

    public void setUnitMode(TimelineUnitMode unitMode) {
        this.unitMode = unitMode;
        invalidate();
    }

    public void showSelectTimeArea(boolean isShowSelectTimeArea) {
        showSelectTimeArea = isShowSelectTimeArea;
        invalidate();
    }
}
