/*
 * Keeps one DeviceUpgrader per device id and fans status updates out to registered OtaService
 * listeners whose device id matches. startFirmwareUpdate creates or reuses the device's upgrader,
 * wires its status listener to notifyStatus and starts it. confirmWarningUpgradeTask calls
 * continueUpgrade when told to continue and sends an analytics event with the choice. Listeners
 * join through setOTAListener and leave through onDestroy, and getInstance lazily creates one
 * shared instance.
 */
package com.tuya.sdk.ota.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.sdk.device.enums.DevUpgradeStatusEnum;
import com.tuya.sdk.device.enums.UpgradeModeEnum;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean;
import com.tuya.smart.sdk.api.ITuyaOTACenter;
import com.tuya.smart.sdk.api.ITuyaOTAService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OtaCenter implements ITuyaOTACenter {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    public static volatile OtaCenter instance;

    /**
     * Copy-on-write, so the notify loops can iterate while setOTAListener or onDestroy change the
     * list.
     */
    public CopyOnWriteArrayList<OtaService> listeners;
    /**
     * Most recently set listener; any onDestroy call clears it, whichever listener is passed.
     */
    public OtaService currentListener;
    /**
     * Keyed by device id. Entries are added in startFirmwareUpdate and removed in dispatchStatus,
     * which also releases the removed upgrader.
     */
    public final Map<String, DeviceUpgrader> upgradeTasks = new ConcurrentHashMap<>();
    public static final String TAG = "TuyaSmartOTACenter";

    public OtaCenter() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public static OtaCenter getInstance() {
        if (instance == null) {
            synchronized (OtaCenter.class) {
                if (instance == null) {
                    instance = new OtaCenter();
                }
            }
        }
        return instance;
    }

    public Map<String, DeviceUpgrader> getUpgradeTasks() {
        return upgradeTasks;
    }

    /**
     * 是否继续升级.
     */
    @Override
    public void confirmWarningUpgradeTask(String devId, boolean isContinue) {
        // With no tasks, a null id or no upgrader for this device, the method returns early and no
        // analytics event is sent.
        if (upgradeTasks.size() == 0) {
            return;
        }
        if (devId == null) {
            L.d(TAG, "confirm warning fail devId is null");
            return;
        }
        DeviceUpgrader upgrader = upgradeTasks.get(devId);
        if (upgrader == null) {
            L.d(TAG, "confirm warning fail no excutor");
            return;
        }
        if (isContinue) {
            upgrader.continueUpgrade();
        } else {
            L.w(TAG, "cancel continue upgrade");
        }

        // The event is sent for both continue and cancel. Firmware and mode fields are added only
        // when the upgrader has a current task or upgrade info.
        Map<String, Object> ext = new HashMap<>();
        ext.put("pid", ProductIdUtils.getProductId(devId));
        ext.put("device_id", devId);
        ext.put("result", isContinue);

        BaseOtaTask baseOta = upgrader.getCurrentTask();
        if (baseOta != null) {
            ext.put("firmwareType", baseOta.getFirmwareType());
            ext.put("upgradeMethod", baseOta.getUpgradeMethod());
        }

        if (upgrader.getUpgradeInfo() != null) {
            ext.put("upgradeMode", upgrader.getUpgradeInfo().getUpgradeMode());
            ext.put("firmwareVersion", upgrader.getUpgradeInfo().getVersion());
        }
        AnalyticsReporter.trackEvent("ty_gi0uq1ydmj6a9k57jbqoeilssn0lwv4z", ext);
    }

    @Override
    public void onDestroy(ITuyaOTAService listener) {

        if (listener != null && listeners.size() > 0) {
            listeners.remove(listener);
        }
        if (currentListener != null) {
            currentListener = null;
        }
    }

    @Override
    public void setOTAListener(String devId, ITuyaOTAService listener) {
        // The cast requires the listener to be an OtaService, and a null listener still clears
        // currentListener. devId is unused; later matching relies on each service's own getDevId.
        currentListener = (OtaService) listener;
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(currentListener);
        }
    }

    @Override
    public void startFirmwareUpdate(@NonNull final String devId, List<UpgradeInfoBean> infos) {

        // A null or empty list is reported as failure 5001 with firmware type -1 through
        // dispatchStatus, which also drops and releases any existing upgrader for this device.
        if (infos == null || infos.size() == 0) {
            dispatchStatus(devId, -1, DevUpgradeStatusEnum.FAILURE, 0, "5001", "", "", "", null);
            return;
        }

        DeviceUpgrader deviceUpgrader = upgradeTasks.get(devId);
        if (deviceUpgrader == null) {
            deviceUpgrader = new DeviceUpgrader(devId);
        }
        // put runs even for an existing upgrader, and each call replaces the status listener, so
        // the latest start owns the notifications.
        upgradeTasks.put(devId, deviceUpgrader);
        deviceUpgrader.setStatusListener(bean -> notifyStatus(bean));
        deviceUpgrader.startUpgrade(infos);
    }

    /**
     * Delivers only to services whose non-empty device id equals the bean's; other services and
     * services without a listener are skipped.
     */
    private void notifyStatus(TuyaDevUpgradeStatusBean bean) {

        if (listeners != null && listeners.size() != 0) {
            for (OtaService service : listeners) {
                if (service != null
                        && !TextUtils.isEmpty(service.getDevId())
                        && TextUtils.equals(service.getDevId(), bean.getDevId())) {
                    if (service.getListener() != null) {
                        service.getListener().firmwareUpgradeStatus(bean);
                    }
                }
            }
        }

    }

    /**
     * Returns the type of the first entry whose upgrade status is 5, or -1 when none has it.
     */
    private int findUpgradeType(List<UpgradeInfoBean> infos) {
        for (UpgradeInfoBean upgradeInfoBean : infos) {
            if (upgradeInfoBean.getUpgradeStatus() == 5) {
                return upgradeInfoBean.getType();
            }
        }
        return -1;
    }


    /**
     * 移除该设备的升级任务，并把升级状态通知给该设备的监听者.
     */
    private void dispatchStatus(String devId, int firmwareType, DevUpgradeStatusEnum status, int progress, String errorCode
            , String errorMsg, String text, String httpCode, UpgradeModeEnum upgradeModeEnum) {
        // This return comes before the removal, so with no listeners the task stays in the map and
        // is not released.
        if (listeners.size() == 0) {
            L.d(TAG, "null == mDevOTAListener");
            return;
        }
        if (upgradeTasks.size() > 0) {
            DeviceUpgrader deviceUpgrader = upgradeTasks.remove(devId);
            if (deviceUpgrader != null) {
                deviceUpgrader.release();
            }
        }
        TuyaDevUpgradeStatusBean statusBean = new TuyaDevUpgradeStatusBean();
        statusBean.setDevId(devId);
        statusBean.setFirmwareType(firmwareType);
        statusBean.setStatus(status);
        statusBean.setProgress(progress);
        statusBean.setErrorCode(errorCode);
        statusBean.setErrorMsg(errorMsg);
        statusBean.setStatusTitle(text);
        // The httpCode argument goes into statusText, and text goes into statusTitle.
        statusBean.setStatusText(httpCode);
        statusBean.setUpgradeModelEnum(upgradeModeEnum);

        if (listeners != null && listeners.size() != 0) {
            for (OtaService service : listeners) {
                if (service != null
                        && !TextUtils.isEmpty(service.getDevId())
                        && TextUtils.equals(service.getDevId(), devId)) {
                    if (service.getListener() != null) {
                        service.getListener().firmwareUpgradeStatus(statusBean);
                    }
                }
            }
        }
    }

    public Map<String, DeviceUpgrader> getUpgradeTaskMap(){
        return upgradeTasks;
    }
}
