/*
 * Base for one part of a composed request, which reports completion by counting down a shared
 * latch.
 */
package com.tuya.sdk.home.model.compose;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;

import java.util.concurrent.CountDownLatch;

class BasePartRequest {

    @Nullable
    private CountDownLatch mCountdownLatch;

    /**
     * Each subclass calls this once per finished callback, on success or failure; with no latch
     * set, the call does nothing.
     */
    final void resultOk() {
        if (mCountdownLatch != null) {
            mCountdownLatch.countDown();
            L.i(getClass().getSimpleName(), "mCountdownLatch: " + mCountdownLatch.toString());
        }
    }

    final void setCountdownLatch(CountDownLatch countdownLatch) {
        mCountdownLatch = countdownLatch;
    }
}
