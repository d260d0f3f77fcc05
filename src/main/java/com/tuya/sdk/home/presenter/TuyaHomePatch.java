/*
 * Gives one home's device business properties. The callback getter fetches through a
 * HomeCacheModel bound to the application, while the synchronous getters and clear read or wipe
 * the patch cache entries for this home id. onDestroy releases the model and then clears that
 * home's cache entries.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.cache.TuyaHomePatchCacheManager;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.smart.home.sdk.api.ITuyaHomePatch;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.List;

public class TuyaHomePatch implements ITuyaHomePatch {

    private HomeCacheModel mModel;
    private final long mHomeId;

    private static final String TAG = "TuyaHomePatch";

    public TuyaHomePatch(long homeId) {
        mHomeId = homeId;

        // A homeId of 0 is rejected before the model is built, so every cache lookup uses a
        // nonzero key.
        if (mHomeId == 0) {
            throw new RuntimeException("homeId can't be 0");
        }
        mModel = new HomeCacheModel(TuyaBaseSdk.getApplication());
    }

    @Override
    public void getDeviceBizPropList(ITuyaResultCallback<List<DeviceBizPropBean>> callback) {
        mModel.getDeviceBizPropList(mHomeId, callback);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        clear();
    }

    @Override
    public List<DeviceBizPropBean> getDeviceBizPropList() {
        // Reads only what is already cached for this home, without fetching.
        return TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBeanList(mHomeId);
    }

    @Override
    public void clear() {
        TuyaHomePatchCacheManager.getInstance().clear(mHomeId);
    }

    @Override
    public DeviceBizPropBean getDeviceBizProp(String devId) {
        return TuyaHomePatchCacheManager.getInstance().getDeviceBizPropBean(mHomeId, devId);
    }
}
