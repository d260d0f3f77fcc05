/*
 * Drives a Bluetooth firmware update for one device: it checks preconditions, makes sure the
 * device has a local Bluetooth link, downloads the firmware file, verifies it and hands it to the
 * Bluetooth manager's OTA routine. Failure codes, progress and success go back through the
 * UpgradeCallback. When the device is reachable only through a gateway, the gateway is sent an
 * MQTT disconnect for the node and a local reconnect is posted. A DeviceOnlineChecker then waits
 * up to a minute for the local link before the download starts. setUpgradeCallback must come
 * before startUpgrade, and release cancels posted reconnects and the running online check.
 */
package com.tuya.sdk.ota.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.enums.DevFirmwareMethodEnum;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fixes the firmware method to BLE in the constructor; one instance serves one device id.
 */
public class BleUpgradeTask extends BaseOtaTask {

    public static final String TAG = "TuyaOTABLETask";
    /**
     * Holds the delayed local reconnect queued by postReconnect; release removes everything still
     * queued on this handler.
     */
    public final SafeHandler handler = new SafeHandler();
    public final String devId;
    public UpgradeCallback listener;
    /**
     * Looked up from the device cache in startUpgrade; the download, upgrade and gateway steps
     * read uuid, parentDevId and nodeId from it, so they rely on that lookup having succeeded
     * first.
     */
    public DeviceBean deviceBean;
    public UpgradeInfoBean upgradeInfo;
    /**
     * Replaced on each checkOnlineAndDownload call so that only one online check has a pending
     * result at a time.
     */
    public DeviceOnlineChecker onlineChecker;
    /**
     * Last failure text; each place that sets it passes the same text to the listener in the same
     * step.
     */
    public String errorMessage;
    public static final int DELAY_MS = 1000;
    /**
     * The online-check wait and the reconnect scan are both 60,000 ms, so a device that cannot be
     * found locally is reported as failed after about a minute.
     */
    public static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    public static final int SCAN_TIMEOUT_MS = 60 * 1000;
    /**
     * Send mode passed to sendDeviceMqttMessage for the gateway disconnect message.
     */
    public static final int MQTT_SEND_MODE = 28;

    public BleUpgradeTask(String devId) {
        super(devId);
        this.setFirmwareMethod(DevFirmwareMethodEnum.OTA_METHOD_BLE);
        this.devId = devId;

    }

    @Override
    public void startUpgrade(UpgradeInfoBean upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        if (listener == null) {
            L.e(TAG, "[start] BLE OTA listener is null");
            return;
        }
        if (!BluetoothUtils.isBluetoothAvailable()) {
            L.e(TAG, "[start] Bluetooth is not available");
            listener.onFailure(upgradeInfo.getType(), "5014", "Bluetooth is not available");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "[start] BLE OTA init: devId is null");
            return;
        }

        if (devId == null) {
            L.e(TAG, "[start] devId is null");
            return;
        }
        if (!(upgradeInfo instanceof BLEUpgradeBean)) {
            L.e(TAG, "[start] upgradeInfoBean is NOT instanceof BLEUpgradeBean");
            return;
        }

        BLEUpgradeBean bleUpgradeBean = (BLEUpgradeBean) upgradeInfo;
        deviceBean = findDevice(devId);

        if (deviceBean == null) {
            L.e(TAG, "[start] deviceBean is null");
            return;
        }
        if (getBleManager() == null) {
            L.e(TAG, "[start] getBleManager is null");
            return;
        }

        // Local online means a Bluetooth link already exists, so no reconnect and no online wait
        // are needed before downloading.
        if (getBleManager().isBleLocalOnline(devId)) {
            L.i(TAG, "[start] Single BLE Device is local online, start download");

            downloadUpgradePackage(bleUpgradeBean);
        } else {
            // 此时设备可能离线或者是云连接
            if (deviceBean.getIsOnline() && deviceBean.getParentDevId() != null) {
                L.i(TAG, "[start] Single BLE Device is cloud online, start disconnect gateway");

                // The online check starts right away, and its 60 s window also covers the 1,000 ms
                // delay before the posted reconnect fires.
                disconnectGateway(bleUpgradeBean);
                // 先断开网关连接，延时后再在本地重连
                postReconnect(DELAY_MS);

                // 检查升级前离线的蓝牙设备是否可以重连，如果可以，就下载和升级
                checkOnlineAndDownload(bleUpgradeBean);
            } else {
                // Offline devices, and cloud-online ones without a parent id, get an immediate
                // forced reconnect with no gateway step.
                reconnectBleDeviceLocal();
                // 检查升级前离线的蓝牙设备是否可以重连，如果可以，就下载和升级
                checkOnlineAndDownload(bleUpgradeBean);
            }

        }

    }

    @Override
    public void release() {
        // A pending reconnect or online check no longer connects, downloads or reports.
        handler.removeCallbacksAndMessages(null);
        if (onlineChecker != null) {
            onlineChecker.stopCheck();
        }
    }


    /**
     * Requests a forced-level connection with a 60 s scan timeout, or does nothing when the device
     * is already locally online. It returns as soon as the request is issued, and
     * DeviceOnlineChecker observes the outcome. It is called directly, from the delayed post, and
     * one second after a successful upgrade of type 1 or 9.
     */
    public void reconnectBleDeviceLocal() {
        if (getBleManager() == null) {
            L.e(TAG, "reconnectBleDeviceLocal getBleManager is null");
            return;
        }
        if (getBleManager().isBleLocalOnline(devId)) {
            L.i(TAG, "[reconnectBleDeviceLocal] device is local online, No reconnection required");
            return;
        }
        L.i(TAG, "[reconnectBleDeviceLocal] start reconnect BLE Device");

        // connectBleDevice takes a list, so the single builder is wrapped in one.
        List<BleConnectBuilder> builders = new ArrayList<>();
        BleConnectBuilder bleConnectBuilder = new BleConnectBuilder();
        bleConnectBuilder.setDevId(devId).setLevel(BleConnectBuilder.Level.FORCE)
                .setScanTimeout(SCAN_TIMEOUT_MS);
        builders.add(bleConnectBuilder);
        getBleManager().connectBleDevice(builders);
    }

    @Override
    public void setUpgradeCallback(UpgradeCallback listener) {
        this.listener = listener;
    }

    @SuppressLint("HandlerCheck")
    private void postReconnect(int delayTime) {
        // The method reference re-reads the manager and online state when the post fires, not when
        // it is queued.
        handler.postDelayed(this::reconnectBleDeviceLocal, delayTime);
    }


    /**
     * Stops any earlier checker first, so a repeated call leaves a single pending callback, which
     * routes to onLocalReconnectResult.
     */
    private void checkOnlineAndDownload(BLEUpgradeBean upgradeInfo) {
        if (onlineChecker != null) {
            onlineChecker.stopCheck();
            onlineChecker = null;
        }
        onlineChecker = new DeviceOnlineChecker();
        onlineChecker.checkOnline(CONNECT_TIMEOUT_MS, devId,  isOnline ->
                onLocalReconnectResult(upgradeInfo, isOnline)
        );

    }

    /**
     * A true result starts the download; a false result reports code 5006 with the stored error
     * text.
     */
    private void onLocalReconnectResult(BLEUpgradeBean bleUpgradeBean, boolean isOnline) {
        if (isOnline) {
            L.d(TAG, "[checkOnlineAndDownload] The device is successfully switched to the local connection,start download and upgrade");
            downloadUpgradePackage(bleUpgradeBean);
        } else {
            errorMessage = "[checkOnlineAndDownload] The device is switched switched to the local reconnection fail";
            L.e(TAG, "[checkOnlineAndDownload] The device is switched switched to the local reconnection fail");
            listener.onFailure(bleUpgradeBean.getType(), "5006", errorMessage);
        }

    }

    /**
     * Validates the url (non-null), the file size (above zero, so 0 fails with 5010 like a missing
     * url) and the cache directory (non-empty, else 5003) before downloading into the directory
     * with "BLE" appended. A download error gives 5003, and a finished file that fails
     * checkFirmwareFile gives 5009. A file that passes goes to the private startUpgrade overload.
     */
    private void downloadUpgradePackage(BLEUpgradeBean bleUpgradeInfoBean) {
        if (bleUpgradeInfoBean == null) {
            L.e(TAG, "[downloadUpgradePackage] upgradeInfoBean is null");
            return;
        }
        String url = bleUpgradeInfoBean.getUrl();
        if (url == null) {
            errorMessage = "[downloadUpgradePackage] upgradeInfoBean getUrl is null";
            L.e(TAG, "[downloadUpgradePackage] upgradeInfoBean getUrl is null");
            listener.onFailure(bleUpgradeInfoBean.getType(), "5010", errorMessage);
            return;
        }
        long fileSize = bleUpgradeInfoBean.getFileSize();
        if (fileSize <= 0) {
            errorMessage = "[downloadUpgradePackage] upgradeInfoBean getFileSize is null";
            L.e(TAG, "[downloadUpgradePackage] upgradeInfoBean getFileSize is null");
            listener.onFailure(bleUpgradeInfoBean.getType(), "5010", errorMessage);
            return;
        }
        String deletableCacheDirectory = PackageCache.getTuyaDeletableCacheDirectory();
        if (TextUtils.isEmpty(deletableCacheDirectory)) {
            errorMessage = "[downloadUpgradePackage] getTuyaDeletableCacheDirectory is empty";
            L.e(TAG, "[downloadUpgradePackage] getTuyaDeletableCacheDirectory is empty");
            listener.onFailure(bleUpgradeInfoBean.getType(), "5003", errorMessage);
            return;
        }
        String filePath = deletableCacheDirectory + "BLE";
        FileDownloader okHttpDownloader = new FileDownloader(TuyaSmartSdk.getApplication());
        okHttpDownloader.setDownloadListener(new Downloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                L.d(TAG, "OkHttpDownloader DownloadProgress:" + progress);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The parameter is reassigned so the listener's message carries both parts, e.g.
                // code 404 and message "x" become "...code:404,msg:x".
                errorMsg = "OkHttpDownloader Download FirmwareFile Error,code:" + errorCode + ",msg:" + errorMsg;
                L.e(TAG, errorMsg);
                listener.onFailure(bleUpgradeInfoBean.getType(), "5003", errorMsg);
            }

            @Override
            public void onDownloadFinish(String filePath) {
                // An empty path ends the flow here without calling the listener.
                if (TextUtils.isEmpty(filePath)) {
                    L.e(TAG, "onDownloadFinish filePath is empty");
                    return;
                }
                boolean checkStatus = PackageCache.checkFirmwareFile(filePath, bleUpgradeInfoBean);
                if (checkStatus) {
                    L.d(TAG, "downloadUpgradePackage success,version:" + bleUpgradeInfoBean.getVersion() + ",path:" + filePath);
                    // uuid from deviceBean, which startUpgrade() set and checked non-null before download
                    // could begin.
                    startUpgrade(deviceBean.uuid, bleUpgradeInfoBean.getType(), bleUpgradeInfoBean.getVersion(), filePath);
                } else {
                    L.e(TAG, "Download checkFirmwareFile error");
                    listener.onFailure(bleUpgradeInfoBean.getType(), "5009", "Download checkFirmwareFile error");
                }

            }
        });
        L.i(TAG, "start download,url" + url + ",filePath:" + filePath + ",fileSize:" + fileSize);
        // 开始下载
        okHttpDownloader.download(url, filePath, fileSize);
    }

    /**
     * Connects the Bluetooth manager's OTA callbacks to the task listener. A failure becomes code
     * 5010 carrying the manager's code and message, and progress passes through unchanged. Success
     * is reported before any reconnect is scheduled.
     */
    private void startUpgrade(String uuid, final int type, String version, String localPath) {
        ITuyaBleManager bleManager = getBleManager();
        if (bleManager == null) {
            L.e(TAG, "[startUpgrade] getBleManager is null");
            return;
        }
        OnBleUpgradeListener upgradeListener = new OnBleUpgradeListener() {
            @Override
            public void onFail(String code, String msg) {
                String errorMsg = "[startUpgrade] upgrade error,code:" + code + ",msg:" + msg;
                L.e(TAG, errorMsg);
                listener.onFailure(type, "5010", errorMsg);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "[startUpgrade] upgrade success");
                listener.onSuccess(type);

                // Only types 1 and 9 get a reconnect. This post goes to a new SafeHandler rather
                // than the task's handler, so release does not remove it.
                if (type == 1 || type == 9) {
                    // 升级完成1秒后重连设备，设备已在本地连接时不再重连
                    new SafeHandler().postDelayed(this::reconnectDevice, DELAY_MS);
                }
            }

            @Override
            public void onUpgrade(int progress) {
                L.d(TAG, "[startUpgrade] upgrade progress:" + progress);
                listener.onProgress(type, progress);
            }

            // Lets the anonymous listener pass a method reference of its own to the handler while
            // still running the outer reconnectBleDeviceLocal.
            private void reconnectDevice() {
                reconnectBleDeviceLocal();
            }
        };
        // The gateway disconnect is sent again after OTA starts so the gateway does not take the
        // link back during transfer; a device without a gateway has none to disconnect.
        bleManager.startBleOta(uuid, convertUpgradeMode(type), version, localPath, upgradeListener);
        // 断开网关连接
        if (!TextUtils.isEmpty(deviceBean.getParentDevId())) disconnectGateway((BLEUpgradeBean) upgradeInfo);
    }

    /**
     * Maps the firmware type to the manager's upgrade mode: 9 becomes 1, 1 becomes 0, and any
     * other value passes through unchanged, e.g. 4 stays 4.
     */
    private int convertUpgradeMode(int mode) {
        switch (mode) {
            case 9:
                mode = 1;
                break;
            case 1:
                mode = 0;
                break;
        }
        return mode;
    }

    /**
     * Returns null when the Bluetooth plugin is not registered; each caller in this class checks
     * for that and stops with a log line.
     */
    private ITuyaBleManager getBleManager() {
        ITuyaBlePlugin tuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);

        if (tuyaBlePlugin == null) {
            return null;
        }

        return tuyaBlePlugin.getTuyaBleManager();
    }


    /**
     * Needs a parent id, a node id and the parent device in the cache, and reports 5099 if any of
     * them is missing. The node id goes into a one-element list, serialized to JSON under
     * key_nodeId_list, which sendGatewayDisconnect parses back. Only an MQTT send error reaches
     * the listener (5007); success is just logged.
     */
    private void disconnectGateway(BLEUpgradeBean bleUpgradeBean) {
        if (bleUpgradeBean == null) {
            L.e(TAG, "[disconnectGateway] bleUpgradeBean is null");
            return;
        }
        // deviceBean must be set before this runs; startUpgrade() assigns it before the gateway path is
        // reached.
        if (TextUtils.isEmpty(deviceBean.getParentDevId())) {
            errorMessage = "[disconnectGateway] deviceBean parentDevId is null";
            L.e(TAG, "[disconnectGateway] deviceBean parentDevId is null");
            listener.onFailure(bleUpgradeBean.getType(), "5099", errorMessage);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            errorMessage = "[disconnectGateway] deviceBean nodeId is null";
            L.e(TAG, "[disconnectGateway] deviceBean nodeId is null");
            listener.onFailure(bleUpgradeBean.getType(), "5099", errorMessage);
            return;
        }
        DeviceBean parentBean = findDevice(deviceBean.getParentDevId());

        if (parentBean == null) {
            errorMessage = "[disconnectGateway] parentBean is null";
            L.e(TAG, "[disconnectGateway] parentBean is null");
            listener.onFailure(bleUpgradeBean.getType(), "5099", errorMessage);
            return;
        }
        List<String> nodeList = new ArrayList<>();
        nodeList.add(deviceBean.getNodeId());
        //组装断开连接数据
        HashMap<String, Object> bleConnectData = new HashMap<>();
        //写出nodeId
        bleConnectData.put("key_nodeId_list", JSON.toJSONString(nodeList));
        // The message is addressed with the cached parent bean's own id.
        sendGatewayDisconnect(parentBean.getDevId(), bleConnectData, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorMessage = "sendGatewayConnectTask error,code:" + code + ",error:" + error;
                L.e(TAG, errorMessage);
                listener.onFailure(bleUpgradeBean.getType(), "5007", errorMessage);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "sendGatewayConnectTask onSuccess");

            }
        });
    }

    private DeviceBean findDevice(String devId) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * Builds {code:100, data:{type:"DISCONNECT", nodeId:<JSON list>}} for the gateway. A parse
     * failure is printed and leaves the list null, which, like an empty list, calls
     * callback.onError("error", ...) without sending. When the device plugin or its MQTT channel
     * is missing, only a log line is written and the callback is not called.
     */
    private void sendGatewayDisconnect(String gwId, HashMap<String, Object> bleConnectData, IResultCallback callback) {
        List<String> nodeIdList = null;
        try {
            if (bleConnectData != null && bleConnectData.containsKey("key_nodeId_list")) {
                nodeIdList = JSON.parseArray(String.valueOf(bleConnectData.get("key_nodeId_list")), String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> dataVal = new HashMap<>();
        dataVal.put("type", "DISCONNECT");
        if (nodeIdList != null && nodeIdList.size() > 0) {
            dataVal.put("nodeId", JSON.toJSONString(nodeIdList));
            data.put("code", 100);
            data.put("data", dataVal);
            if (PluginManager.service(ITuyaDevicePlugin.class) != null && PluginManager.service(ITuyaDevicePlugin.class).getMqttChannelInstance() != null) {
                //发送断开报文
                PluginManager.service(ITuyaDevicePlugin.class).getMqttChannelInstance().sendDeviceMqttMessage(gwId, data, MQTT_SEND_MODE, callback);
            } else {
                L.e(TAG, "[sendGatewayDisconnectTask] PluginManager.service is NULL!");
            }
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

}
