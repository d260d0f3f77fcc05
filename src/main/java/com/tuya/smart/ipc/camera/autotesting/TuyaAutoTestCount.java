/*
 * Service registered under ITuyaAutoTestCount by its annotation; it reports a fixed identifier and
 * version string, and init only writes a log line.
 */
package com.tuya.smart.ipc.camera.autotesting;

import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.smart.camera.utils.chaos.L;
import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(ITuyaAutoTestCount.class)
@Keep
public class TuyaAutoTestCount extends AbstractOptimusManager implements ITuyaAutoTestCount {
    private static final String TAG = "ITuyaAutoTestCount";
    @Override
    public Object identifier() {
        return "tuyasmart-ipc-camera-autotest";
    }

    @Override
    public String version() {
        return "3.32.5";
    }

    @Override
    public void init(Context context) {
        L.i(TAG, "init ITuyaAutoTestCount");

    }
}
