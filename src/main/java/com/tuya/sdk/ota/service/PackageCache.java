package com.tuya.sdk.ota.service;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.io.File;

/**
 * Where firmware packages are downloaded to, and the check of a downloaded package.
 */
public class PackageCache {

    /** The SDK's cache folder that the system may clear, ending with a separator; "" without a context. */
    public static String getTuyaDeletableCacheDirectory() {
        // Null before the SDK has its application. Callers then get "" and must treat that as no
        // folder.
        Context context = TuyaSmartSdk.getApplication();
        if (context == null) {
            return "";
        }
        // The "tuya" folder under the app's cache dir, made on first use.
        File dir = new File(context.getCacheDir(), "tuya");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        // Ends with the separator so a file name can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** True when the file exists and has the size the upgrade offer announced. */
    public static boolean checkFirmwareFile(String path, BLEUpgradeBean upgradeBean) {
        File file = new File(path);
        // Checks size only, not content. A null bean gives false.
        return file.isFile() && upgradeBean != null && file.length() == upgradeBean.getFileSize();
    }
}
