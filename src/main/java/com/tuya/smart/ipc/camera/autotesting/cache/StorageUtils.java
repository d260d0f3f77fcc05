/*
 * Resolves the autoTesting cache folder. External storage is tried first at
 * Android/data/<package>/cache, when it is mounted and that folder exists or can be created.
 * Otherwise the internal Context.getCacheDir is used. Both public methods return a File under that
 * root, and only the log variant creates the autoTesting folder.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    private static final String APP_CACHE_DIR_NAME = "autoTesting";


    private static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState="";
        // If this throws NullPointerException, the state stays "", which never equals
        // MEDIA_MOUNTED, so the internal cache is used.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }

        // This covers both an unmounted card and a failed mkdirs in getExternalCacheDir.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }


    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            // A failure to create the folders returns null, which makes the caller fall back to
            // the internal cache.
            if (!appCacheDir.mkdirs()) {
                return null;
            }
        }
        return appCacheDir;
    }


    /**
     * This returns the path without creating it, so the caller must create it if needed.
     */
    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = getCacheDirectory(context, true);
        return new File(cacheDir, APP_CACHE_DIR_NAME);
    }




    public static File getIndividualCacheLogDirectory(Context context, String childDir) {
        File cacheDir = getCacheDirectory(context, true);
        File newCacheDir = new File(cacheDir, APP_CACHE_DIR_NAME);
        // This creates autoTesting but not childDir; FileManager.writeToFile makes the child
        // itself.
        if (!newCacheDir.exists()) {
            newCacheDir.mkdir();
        }
        return new File(newCacheDir, childDir);
    }

    private StorageUtils() {
    }
}
