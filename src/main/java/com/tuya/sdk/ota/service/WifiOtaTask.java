/*
 * Runs a Wi-Fi firmware upgrade for one device and reports through an UpgradeCallback.
 * startUpgrade fails at once when the cached device is not cloud online. In OTA mode it then asks
 * whether the device can report signal strength, checks the signal or waits two seconds, and sends
 * the upgrade command through startOta. In PID mode it sends one version request and judges the
 * number returned. The volatile waitingForSignal flag is shared by the signal reply, the timer and
 * release, and whichever clears it first decides whether startOta runs.
 */
package com.tuya.sdk.ota.service;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.bean.RssiSupportBean;
import com.tuya.sdk.device.enums.DevFirmwareMethodEnum;
import com.tuya.sdk.device.enums.UpgradeModeEnum;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public class WifiOtaTask extends BaseOtaTask {

    public static final String TAG = "TuyaOTAWIFITask";
    /**
     * Stored by startUpgrade and read later by the asynchronous callbacks and by startOta, so
     * confirmUpgrade must run after startUpgrade has stored it.
     */
    public UpgradeInfoBean upgradeInfo;
    public UpgradeCallback upgradeCallback;

    public IOtaListener otaListener;
    public OtaUpgrader otaUpgrader;
    public String devId;
    /**
     * Issues the RSSI support query, the PID request and the upgrade command, and is shut down in
     * release.
     */
    public OtaCommander commander;
    // 查询信号值有延迟，延迟2秒拿不到信号值认为信号值满足要求
    public volatile boolean waitingForSignal = true;
    /**
     * Main-thread handler for the two-second signal timer and for delivering otaListener's success
     * callback.
     */
    public final SafeHandler handler = new SafeHandler(Looper.getMainLooper());
    public static final int SIGNAL_CHECK_DELAY_MS = 2 * 1000;
    /**
     * Replaces whatever code the OTA listener receives, so each failure and timeout reported after
     * the command is sent carries this one code.
     */
    public static final String OTA_ERROR_CODE = "10202";
    /**
     * Result of the PID request that counts as success; any other number is reported as failure
     * 5099 with the number as the message, so 3 gives the message "3".
     */
    public static final int TYPE_SUCCESS = 2;

    public WifiOtaTask(String devId) {
        super(devId);
        setFirmwareMethod(DevFirmwareMethodEnum.OTA_METHOD_WIFI);
        otaListener = createOtaListener();
        this.devId = devId;
        commander = new OtaCommander();
    }

    private IOtaListener createOtaListener() {
        return new IOtaListener() {
            @Override
            public void onSuccess(final int otaType) {
                L.i(TAG, "mListener onSuccess otaType= " + otaType);
                // Success is posted to the main thread, while the failure and timeout callbacks
                // below call upgradeCallback on whichever thread delivers them.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        upgradeCallback.onSuccess(otaType);
                    }
                });
            }

            @Override
            public void onFailure(int otaType, final String errorCode, final String errorMsg) {
                // The device's own errorCode is dropped and only its message is kept; the text and
                // timeout variants pass an empty message.
                upgradeCallback.onFailure(otaType, OTA_ERROR_CODE, errorMsg);
            }

            @Override
            public void onFailureWithText(final int otaType, final String errorCode, OTAErrorMessageBean otaErrorMessageBean) {
                upgradeCallback.onFailure(otaType, OTA_ERROR_CODE, "");
            }

            @Override
            public void onTimeout(final int otaType) {
                upgradeCallback.onFailure(otaType, OTA_ERROR_CODE, "");
            }

            @Override
            public void onProgress(int otaType, int soFarPercent) {

            }

            @Override
            public void onStatusChanged(int otaType, int progress) {

            }

        };
    }

    @Override
    public void setUpgradeCallback(UpgradeCallback callback) {
        this.upgradeCallback = callback;
    }

    @SuppressLint("HandlerCheck")
    @Override
    public void startUpgrade(final UpgradeInfoBean upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        // A device missing from the cache ends the call without any callback.
        DeviceBean dev = DeviceCache.getDeviceBean(devId);
        if (dev == null) {
            return;
        }
        if (!dev.isCloudOnline()) {
            L.d(TAG, "device is not cloud online");
            if (upgradeCallback == null) {
                return;
            }
            // A null callback turns this failure into a silent return.
            upgradeCallback.onFailure(upgradeInfo.getType(), "5012", "device is not online");
            return;
        }

        // Modes other than OTA and PID fall through and report nothing.
        if (upgradeInfo.getUpgradeMode() == UpgradeModeEnum.OTA) {
            checkWifiSignal(devId, new ITuyaDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        // startOta() runs here only when the signal answer arrived before the
                        // timer fired or the device cannot report a signal. An answer that comes
                        // after the timer started the upgrade, or after release(), is dropped
                        // before it gets here.
                        if (!waitingForSignal) {
                            L.d(TAG, "device start ota");
                            startOta();
                        }
                    } else {
                        L.d(TAG, "The signal strength of the device is not satisfied");
                        if (upgradeCallback == null) {
                            return;
                        }
                        upgradeCallback.onFailure(upgradeInfo.getType(), "5005", "The signal strength of the device is not satisfied");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (upgradeCallback == null) {
                        return;
                    }
                    upgradeCallback.onFailure(upgradeInfo.getType(), errorCode, errorMessage);
                }
            });
        } else if (upgradeInfo.getUpgradeMode() == UpgradeModeEnum.PID) {
            // Unlike the OTA path, these callbacks use upgradeCallback without a null check, so
            // setUpgradeCallback must be called first.
            commander.requestPidUpgrade(devId, upgradeInfo.getVersion(), new Business.ResultListener<Integer>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Integer resultInteger, String errorMsg) {
                    upgradeCallback.onFailure(upgradeInfo.getType(), businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Integer resultInteger, String apiName) {
                    L.d(TAG, "apiName: " + resultInteger + "result code= " + resultInteger);
                    if (resultInteger == TYPE_SUCCESS) {
                        upgradeCallback.onSuccess(upgradeInfo.getType());
                        onUpgradeStarted(WifiOtaTask.this.upgradeInfo);
                    } else {
                        upgradeCallback.onFailure(upgradeInfo.getType(), "5099", resultInteger + "");
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        // Dropping the listener stops only later registrations from using it. A listener already
        // registered with otaUpgrader is handed to onDestroy(). A signal check still pending
        // neither starts the upgrade nor reports.
        otaListener = null;
        waitingForSignal = false;
        if (otaUpgrader != null) {
            otaUpgrader.onDestroy();
        }
        if (commander != null) {
            commander.onDestroy();
        }
    }

    /**
     * Turns the two queries into one yes/no answer and re-codes their errors: a failed support
     * query reports 5004 and a failed signal query 5011. These replace the 5099 set by the lower
     * methods, and the message is kept.
     */
    private void checkWifiSignal(String devId, final ITuyaDataCallback<Boolean> callback) {
        queryRssiSupport(devId, new ITuyaDataCallback<RssiSupportBean>() {
            @Override
            public void onSuccess(RssiSupportBean result) {
                L.d(TAG, "checkWifiSignal, support query: " + (result == null || !result.isSupported()));
                if (callback == null) {
                    return;
                }
                // A device that cannot report its signal, or a null answer, counts as good enough;
                // clearing the flag first lets the gate in startUpgrade pass.
                if (result == null || !result.isSupported()) {
                    waitingForSignal = false;
                    callback.onSuccess(true);
                } else {
                    final int value = result.getValue();
                    queryWifiSignal(new ITuyaDataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            int num = Integer.parseInt(result);
                            L.d(TAG, "checkWifiSignal, signalNum: " + num);
                            // The reply is compared with the threshold from the support query.
                            // With a threshold of -70, a reply of "-60" passes, while "-80" fails
                            // both tests and ends in error 5005.
                            if (num > 0 || num > value) {
                                callback.onSuccess(true);
                            } else {
                                callback.onSuccess(false);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            L.d(TAG, "queryWifiSignal onError errorCode: " + errorCode + " errorMessage: " + error);
                            callback.onError("5011", error);
                        }
                    });

                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.onError("5004", error);
                }
            }
        });
    }

    private void queryRssiSupport(String devId, final ITuyaDataCallback<RssiSupportBean> callback) {
        commander.queryRssiSupport(devId, new Business.ResultListener<RssiSupportBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  RssiSupportBean result, String errorMsg) {
                if (callback != null) {
                    callback.onError("5099", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse,
                                  RssiSupportBean result, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private void startOta() {
        // The upgrader is created and given the listener only once, so a repeated call such as
        // confirmUpgrade reuses it and only resends the command.
        if (otaUpgrader == null) {
            otaUpgrader = new OtaUpgrader();
            otaUpgrader.registerListener(devId, otaListener);
        }
        commander.sendUpgradeCommand(devId, upgradeInfo.getType(), new OtaCommander.UpgradeCommandCallback() {
            @Override
            public void onFailure(String errorCode, String error) {
                L.d(TAG, "start Ota fail code= " + errorCode + " error= " + error);
                if (upgradeCallback == null) return;
                upgradeCallback.onFailure(upgradeInfo.getType(), "5099", error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "ota upgrade command success ");
                // This is success of the command only; the upgrade's own outcome comes later
                // through otaListener.
                onUpgradeStarted(upgradeInfo);
            }
        });
    }

    /**
     * 确认升级后继续ota请求升级应当调用此方法
     */
    public void confirmUpgrade() {
        L.d(TAG, "device confirm upgrade... ");
        // Resends the command with the stored upgradeInfo and does not repeat the cloud-online or
        // signal checks.
        startOta();
    }

    @SuppressLint("HandlerCheck")
    private void queryWifiSignal(final ITuyaDataCallback<String> callback) {
        final ITuyaDevice device = getDevice();
        // Without a device instance neither the request nor the timer starts, so the OTA path ends
        // with no callback.
        if (device == null) return;
        device.requestWifiSignal(new WifiSignalListener() {

            @Override
            public void onSignalValueFind(String signalValue) {
                // Whichever of the reply, the error or the timer runs first clears the flag, and
                // the other two then do nothing.
                if (!waitingForSignal) return;
                waitingForSignal = false;
                if (callback != null) {
                    callback.onSuccess(signalValue);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!waitingForSignal) return;
                waitingForSignal = false;
                if (callback != null) {
                    callback.onError("5099", errorMsg);
                }
            }
        });
        //延时处理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "No signal strength is found for more than 2 seconds");
                // With no reply or error within two seconds, the signal is taken as sufficient and
                // the upgrade starts without it.
                if (waitingForSignal) {
                    L.d(TAG, "delay start ota");
                    startOta();
                    // The flag is cleared so that a late signal reply is dropped and does not
                    // start the upgrade a second time.
                    waitingForSignal = false;
                }
            }
        }, SIGNAL_CHECK_DELAY_MS);
    }

    /**
     * Builds a fresh device handle from the plugin on each call; returns null when the device
     * plugin is not available.
     */
    private ITuyaDevice getDevice() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(devId);
    }

}
