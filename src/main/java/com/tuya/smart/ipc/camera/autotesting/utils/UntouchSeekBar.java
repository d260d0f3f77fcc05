/*
 * A SeekBar that drops every touch, so the user can see the progress but cannot drag it. Progress
 * changes only when code sets it.
 */
package com.tuya.smart.ipc.camera.autotesting.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class UntouchSeekBar extends SeekBar {

    public UntouchSeekBar(Context context) {
        super(context);
    }

    public UntouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UntouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super skips the drag handling. It also reports the event as
     * not consumed, so the parent may still handle it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false; //屏蔽掉拖动事件
    }
}
