// Stand-in for the camera SDK's logger (not served): writes to android.util.Log.
package com.tuya.smart.camera.utils.chaos;

import android.util.Log;

public final class L {
    private L() {}

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
}
