/*
 * Component service for ITuyaGeoFenceOperatePlugin that chooses a geofence backend on every
 * request: Huawei's when HuaweiApiChecker reports it available, otherwise Google's. dependencies
 * and init do nothing, so the choice depends only on the runtime check.
 */
package com.tuya.sdk.geofence;

import android.app.Application;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

@TuyaComponentsService(ITuyaGeoFenceOperatePlugin.class)
public class TuyaGeoFenceOperatePlugin extends AbstractComponentService implements ITuyaGeoFenceOperatePlugin {
    public static final String TAG = "TuyaGeoFenceOperatePlugin";

    @Override
    public void dependencies() {
    }

    @Override
    public void init(Application application) {
    }
    private boolean isGoogleApiAvailable() {
        int googlePlayServicesAvailable = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(TuyaBaseSdk.getApplication());
        // Only ConnectionResult.SUCCESS counts; any other status, such as missing or outdated Play
        // services, gives false.
        if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private boolean isHuaweiApiAvailable() {
        try {
            // Catching Throwable means errors, not just exceptions, also give false, for example
            // when Huawei classes cannot be loaded.
            return HuaweiApiChecker.isAvailable();
        } catch (Throwable e) {
            L.d(TAG, "检查华为 api 是否可用失败：" + e.getLocalizedMessage());
        }
        return false;
    }


    @Override
    public ITuyaGeoFenceOperate getGeoFenceOperateInstance() {
        // Nothing is cached; the availability check runs again on each call. Google is the
        // fallback whether or not Play services are usable.
        L.d(TAG, "getGeo choose is huawei avaliable : " + isHuaweiApiAvailable());
        if (isHuaweiApiAvailable()) {
            return HuaweiGeoFenceOperate.getInstance();
        } else {
            return GoogleGeoFenceOperate.getInstance();
        }
    }
}
