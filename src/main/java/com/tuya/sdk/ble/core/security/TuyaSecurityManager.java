/*
 * A process-wide single instance that routes dps strings through an optional listener set from
 * outside. filterLocalProcessing returns the listener's filtered text, or the input unchanged when
 * no listener is set. isFilterLocalProcessDpsEmpty then decides whether the result carries
 * anything. isBigDataLocalProcessing asks the same listener about a dps time.
 */
package com.tuya.sdk.ble.core.security;

import android.text.TextUtils;

import com.tuya.smart.android.ble.api.OnDataLocalProcessingListener;
import com.tuya.smart.android.common.utils.L;

public enum TuyaSecurityManager {

    INSTANCE;

    public static final String TAG = "tyble_TuyaSecurityManager";

    /**
     * 空的脱敏dps
     */
    public static final String FILTER_LOCAL_PROCESS_EMPTY = "filter_local_process_empty";

    public OnDataLocalProcessingListener onDataLocalProcessingListener;

    public void setOnDataLocalProcessingListener(OnDataLocalProcessingListener listener) {
        this.onDataLocalProcessingListener = listener;
    }

    public String filterLocalProcessing(String devId, String originDps) {
        String dps = originDps;
        if (onDataLocalProcessingListener != null) {
            // The listener's return value replaces the input even if it is null.
            dps = onDataLocalProcessingListener.filterLocalProcessingData(devId, originDps);
            L.i(TAG, "[localProcessing] filterLocalProcessing:" + dps);
        } else {
            L.i(TAG, "[localProcessing] there's no need to filter localPrcessing datas!!");
        }

        return dps;
    }

    public boolean isFilterLocalProcessDpsEmpty(String filterDps) {
        // Three forms count as empty: null or empty text, the FILTER_LOCAL_PROCESS_EMPTY marker,
        // and an empty JSON object "{}".
        return TextUtils.isEmpty(filterDps) || FILTER_LOCAL_PROCESS_EMPTY.equals(filterDps) || "{}".equals(filterDps);
    }


    public boolean isBigDataLocalProcessing(String dpsTime) {
        boolean isProcess = false;
        // With no listener or an empty time the answer stays false, so nothing is treated as
        // locally processed.
        if (!TextUtils.isEmpty(dpsTime) && onDataLocalProcessingListener != null) {
            isProcess = onDataLocalProcessingListener.isBigDataLocalProcess(dpsTime);
        }

        L.i(TAG, "[localProcessing] isBigDataLocalProcessing : " + isProcess);

        return isProcess;
    }

}
