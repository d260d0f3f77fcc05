package com.tuya.smart.ipc.camera.autotesting.base;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Base of the presenters: the models report through mHandler, whose messages reach handleMessage on the
 * main thread until onDestroy.
 */
public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler = new SafeHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Subclasses override this; returning false leaves the message unhandled.
        return false;
    }

    public void onDestroy() {
        mHandler.destroy();
    }
}
