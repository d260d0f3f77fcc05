// Stand-in for the SDK's OTA requests to the cloud and the device (the cloud's OTA API and MQTT are not
// rebuilt): answered by com.tuya.smart.standin.StandInOta from the cloud stand-in's devices, on the main
// thread like the cloud's answers.
package com.tuya.sdk.ota.service;

import com.tuya.sdk.device.bean.RssiSupportBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.standin.StandInOta;

public class OtaCommander extends Business {

    public interface UpgradeCommandCallback {
        void onFailure(String errorCode, String error);

        void onSuccess();
    }

    /** Asks the cloud to upgrade the device to version by its product; 2 means started. */
    public void requestPidUpgrade(String devId, String version, Business.ResultListener<Integer> listener) {
        answer("requestPidUpgrade", listener, () -> StandInOta.INSTANCE.requestPidUpgrade(devId, version));
    }

    /** Asks the cloud whether the device reports its Wi-Fi signal, and the weakest value allowed. */
    public void queryRssiSupport(String devId, Business.ResultListener<RssiSupportBean> listener) {
        answer("queryRssiSupport", listener, () -> StandInOta.INSTANCE.rssiSupport(devId));
    }

    /** Tells the device to upgrade firmware type; its progress comes through OtaUpgrader. */
    public void sendUpgradeCommand(String devId, int type, UpgradeCommandCallback callback) {
        StandInOta.INSTANCE.sendUpgradeCommand(devId, type, (code, message) -> {
            if (isCanceled() || callback == null) return kotlin.Unit.INSTANCE;
            if (code == null) callback.onSuccess();
            else callback.onFailure(code, message);
            return kotlin.Unit.INSTANCE;
        });
    }
}
