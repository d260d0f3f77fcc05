// Stand-in for the cloud IPC camera SDK's video view (not served): a plain FrameLayout holding an empty render view
// (the stand-in cameras send no video) that reports swipe directions.
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;

public class TuyaCameraView extends FrameLayout {
    protected Context mContext;
    private AbsVideoViewCallback viewCallback;
    private OnRenderDirectionCallback directionCallback;
    private View renderView;
    private float downX;
    private float downY;
    private boolean directionSent;

    public TuyaCameraView(Context context) {
        this(context, null);
    }

    public TuyaCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuyaCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        viewCallback = callback;
    }

    /** Creates the render view and reports it to the view callback. */
    public void createVideoView(String devId) {
        // The render view is a plain black View, made on the first call and reused after that, and
        // devId is not used here, whereas the SDK's view sets up drawing of that camera's video.
        if (renderView == null) {
            renderView = new View(getContext());
            renderView.setBackgroundColor(Color.BLACK);
            addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (viewCallback != null) viewCallback.onCreated(renderView);
    }

    public Object createdView() {
        return renderView;
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {}

    public void onResume() {}

    public void setOnRenderDirectionCallback(OnRenderDirectionCallback callback) {
        directionCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (directionCallback == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                directionSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!directionSent && Math.max(Math.abs(dx), Math.abs(dy)) > slop) {
                    directionSent = true;
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        if (dx < 0) directionCallback.onLeft(); else directionCallback.onRight();
                    } else {
                        if (dy < 0) directionCallback.onUp(); else directionCallback.onDown();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (directionSent) directionCallback.onCancel();
                directionSent = false;
                break;
        }
        return true;
    }
}
