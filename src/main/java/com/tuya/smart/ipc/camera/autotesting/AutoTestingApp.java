/*
 * Routes navigation requests for this module: only the key "auto_test_program_camera_panel" opens
 * the test program list screen, passing the caller's bundle and flag through; any other key does
 * nothing.
 */
package com.tuya.smart.ipc.camera.autotesting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.camera.utils.IntentUtils;
import com.tuya.smart.ipc.camera.autotesting.activity.AutoCameraTestingProgramListActivity;

public class AutoTestingApp extends ModuleApp {

    @Override
    public void route(Context context, String key, Bundle bundle, int flag) {
        if (TextUtils.equals(key, "auto_test_program_camera_panel")) {
            IntentUtils.startActivity(context, bundle, flag, AutoCameraTestingProgramListActivity.class);
        }
    }
}
