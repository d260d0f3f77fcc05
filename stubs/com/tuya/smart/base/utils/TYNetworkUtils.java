// Stand-in for the SDK's network state helper (not served): asks the system's connectivity service.
package com.tuya.smart.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tuya.smart.sdk.TuyaBaseSdk;

public final class TYNetworkUtils {
    private TYNetworkUtils() {}

    public static boolean isConnected() {
        Context context = TuyaBaseSdk.getApplication();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
