package com.tuya.smart.camera.v2;

import android.util.Log;

/** Log of the encoder plumbing; one instance, written to the Android log. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void e(String tag, String msg) {
        // String.valueOf writes a null msg as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
