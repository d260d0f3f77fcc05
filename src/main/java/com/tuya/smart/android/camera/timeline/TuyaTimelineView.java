/*
 * A FrameLayout that creates one TimelineViewImpl in its constructor, sizes it to fill the frame,
 * and forwards every public call to it unchanged. No state is kept here beyond that inner view, so
 * all timeline data, colors, listeners and display flags live in TimelineViewImpl. Three setters
 * are synchronized on this wrapper, which serializes calls to them through this object but does
 * not lock the inner view.
 */
package com.tuya.smart.android.camera.timeline;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.TimeZone;

public class TuyaTimelineView extends FrameLayout {

    /**
     * Assigned in the constructor and never replaced, so every forwarding method can dereference
     * it without a null check.
     */
    private TimelineViewImpl timelineView;

    public TuyaTimelineView(@NonNull Context context) {
        // Code-created views get null attributes and a zero default style through this chain.
        this(context, null);
    }

    public TuyaTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This is the constructor layout inflation uses, so XML attributes arrive here and are
        // handed on to the inner view.
        this(context, attrs, 0);
    }

    public TuyaTimelineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attributes are passed on to the inner view; defStyleAttr is applied to this
        // frame alone.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        timelineView = new TimelineViewImpl(context, attrs);
        // MATCH_PARENT in both directions makes the inner view take the whole area of this frame.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(timelineView, params);
    }

    public void closeMove() {
        timelineView.closeMove();
    }

    public boolean isSelectionEnabled() {
        return timelineView.isSelectionEnabled();
    }

    public void setCanQueryData() {
        timelineView.setCanQueryData();
    }

    public void setContentShader(Shader shader) {
        timelineView.setContentShader(shader);
    }

    /**
     * This and the other two synchronized setters lock on the wrapper object, so concurrent
     * callers of these three methods run one at a time.
     */
    public synchronized void setCurrentTimeConfig(long currentTime) {
        timelineView.setCurrentTimeConfig(currentTime);
    }

    public synchronized void setCurrentTimeInMillisecond(long value) {
        timelineView.setCurrentTimeInMillisecond(value);
    }

    public void setLinesColor(@ColorInt int linesColor) {
        timelineView.setLinesColor(linesColor);
    }

    public void setNotTouch(boolean notTouch) {
        timelineView.setNotTouch(notTouch);
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        timelineView.setOnBarMoveListener(onBarMoveListener);
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener onSelectedTimeListener) {
        timelineView.setOnSelectedTimeListener(onSelectedTimeListener);
    }

    public synchronized void setQueryNewVideoData(boolean isNeedQueryNewVideoData) {
        timelineView.setQueryNewVideoData(isNeedQueryNewVideoData);
    }

    /**
     * The list is passed through unchanged; this wrapper neither copies nor checks it.
     */
    public void setRecordDataExistTimeClipsList(List<TimeBean> recordDataExistTimeClipsList) {
        timelineView.setRecordDataExistTimeClipsList(recordDataExistTimeClipsList);
    }

    public void setSelectCenterColor(@ColorInt int selectCenterColor) {
        timelineView.setSelectCenterColor(selectCenterColor);
    }

    /**
     * Both bounds are passed through unchanged; this wrapper does not check that the begin is
     * before the end.
     */
    public void setSelectTimeAreaRange(long selectTimeAreaBeginInMillis, long selectTimeAreaEndInMillis) {
        timelineView.setSelectTimeAreaRange(selectTimeAreaBeginInMillis, selectTimeAreaEndInMillis);
    }

    public void setSelectionBoxColor(@ColorInt int selectionBoxColor) {
        timelineView.setSelectionBoxColor(selectionBoxColor);
    }

    public void setShowBottomLine(boolean showBottomLine) {
        timelineView.setShowBottomLine(showBottomLine);
    }

    public void setShowBubbleWhenDrag(boolean showBubbleWhenDrag) {
        timelineView.setShowBubbleWhenDrag(showBubbleWhenDrag);
    }

    public void setShowShortMark(boolean showShortMark) {
        timelineView.setShowShortMark(showShortMark);
    }

    public void setShowTimeText(boolean showTimeText) {
        timelineView.setShowTimeText(showTimeText);
    }

    public void setSpacePerUnit(int spacePerUnit) {
        timelineView.setSpacePerUnit(spacePerUnit);
    }

    public void setTimeAmPmString(String am, String pm) {
        timelineView.setTimeAmPmString(am, pm);
    }

    public void setTimeZone(TimeZone timeZone) {
        timelineView.setTimeZone(timeZone);
    }

    public void setUnitMode(TimelineUnitMode unitMode) {
        timelineView.setUnitMode(unitMode);
    }

    public void showSelectTimeArea(boolean isShowSelectTimeArea) {
        timelineView.showSelectTimeArea(isShowSelectTimeArea);
    }

}
