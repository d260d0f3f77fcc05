// Stand-in for the cloud SDK's main-thread handler (not served): hands messages to a callback on the main
// looper; after destroy() nothing more is delivered.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {
    private Handler.Callback callback;

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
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
