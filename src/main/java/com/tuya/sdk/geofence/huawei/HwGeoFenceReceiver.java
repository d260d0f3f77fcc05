/*
 * Hands every geofence broadcast, unchanged, to the Huawei transition job service so that
 * onReceive returns quickly.
 */
package com.tuya.sdk.geofence.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HwGeoFenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HwGeoFenceTransitionsJobIntentService.enqueue(context, intent);
    }
}
