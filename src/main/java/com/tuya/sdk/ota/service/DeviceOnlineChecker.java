/*
 * Waits on the main thread for a cached device to come back online locally, and answers through a
 * one-shot callback. checkOnline answers at once when the device is missing from the cache or is
 * already locally online. Otherwise it stores the id and callback, posts a timeout and registers a
 * status listener. The first to fire, an online status or the timeout, goes through notifyResult,
 * which reports and then runs stopCheck to cancel the timer, unregister the listener and clear the
 * stored state.
 */
package com.tuya.sdk.ota.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineChecker {
    public static final String TAG = "qqpdpbp";

    public Handler handler;
    /**
     * Set only while a check is pending; stopCheck unregisters a listener only when this is
     * non-empty.
     */
    public String checkingDevId;

    public OnlineCallback callback;

    public IDevListener devListener;

    public DeviceOnlineChecker() {
        checkingDevId = null;
        handler = new Handler(Looper.getMainLooper());
        devListener = new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // Offline changes are ignored, so only the timeout reports false; devId is not
                // compared with checkingDevId.
                if (online) {
                    notifyResult(true);
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        };
    }

    /**
     * 需要在主线程调用
     *
     * @param timeout 检查的超时时长
     * @param devId 设备id，本地连接上指定的设备
     * @param cb 检查的结果回调
     */
    public void checkOnline(long timeout, String devId, OnlineCallback cb) {
        DeviceBean deviceBean = getCachedDevice(devId);
        if (deviceBean == null) {
            if (cb != null) {
                cb.onResult(false);
            }
            return;
        }

        if (deviceBean.getIsLocalOnline()) {
            L.i(TAG, "Device is reconnected again.");
            if (cb != null) {
                cb.onResult(true);
            }
            return;
        }

        // A second call before the first finishes replaces the callback while the earlier timeout
        // stays posted, so call stopCheck first.
        checkingDevId = devId;
        callback = cb;
        handler.postDelayed(() -> onTimeout(), timeout);
        if (getDevice() != null) {
            getDevice().registerDevListener(devListener);
        }
    }

    private void onTimeout() {
        L.i(TAG, "Online check timeout, device is never online.");
        notifyResult(false);
    }

    private DeviceBean getCachedDevice(String devId) {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }

    private ITuyaDevice getDevice() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(checkingDevId);
    }

    private void notifyResult(boolean isOnline) {
        if (callback != null) {
            callback.onResult(isOnline);
        }
        stopCheck();
    }

    /**
     * 需要在主线程调用
     */
    public void stopCheck() {
        // Clears the pending timeout on this instance's own handler, so a delivered true result is
        // not followed by a false one.
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(checkingDevId)) {
            if (getDevice() != null) {
                getDevice().unRegisterDevListener();
            }
        }
        checkingDevId = null;
        callback = null;
    }

    public interface OnlineCallback {
        void onResult(boolean isOnline);
    }

}
