// Stand-in for the SDK's Handler that keeps a failing message from ending the process; on the main looper
// unless another looper is given.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    public SafeHandler() {
        this(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            L.e("SafeHandler", "message failed", e);
        }
    }
}
