// Stand-in for the SDK's Handler that keeps a failing message from ending the process; on the main looper
// unless another looper is given. With a callback it hands messages to it; after destroy() nothing more is
// delivered.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    private Handler.Callback callback;

    public SafeHandler() {
        this(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            L.e("SafeHandler", "message failed", e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) callback.handleMessage(msg);
    }

    public void destroy() {
        callback = null;
        removeCallbacksAndMessages(null);
    }
}
