/*
 * Fetches a home's secondary data and keeps it for a composing request to read through get. On
 * success the result is stored. On failure nothing is stored; instead, three loads of product
 * refs, device business properties and standard product configs are made from the local stores. In
 * both cases the shared latch is counted down in a finally block, so the waiter is released even
 * if this handling throws.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.cache.TuyaHomePatchCacheManager;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;

@SuppressLint("TuyaCheckDestroy")
public class SecondaryHomeDetailInfoRequest extends BasePartRequest implements Runnable, Supplier<TuyaSecondaryListDataBean> {

    private static final String TAG = "SecondaryHomeDetailInfoRequest";

    private final long mHomeId;

    private HomeListBusiness mBusiness;

    /**
     * Stays null after a failure, which composers treat as "no secondary data" and continue
     * without it.
     */
    @Nullable
    private volatile TuyaSecondaryListDataBean mResult;

    public SecondaryHomeDetailInfoRequest(HomeListBusiness business, long homeId) {
        mBusiness = business;
        mHomeId = homeId;
    }

    /**
     * The returned list is not used here; only the call on the cache manager is made.
     */
    private void loadDeviceBizPropListFromLocal() {
        L.d(TAG, "loadDeviceBizPropListFromLocal");
        TuyaHomePatchCacheManager.getInstance()
                .getDeviceBizPropBeanListFromLocal(mHomeId);
    }

    private void loadProductRefListFromLocal() {
        L.d(TAG, "loadProductRefListFromLocal");
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // The device plugin service may be absent, and then this load is skipped.
        if (tuyaDevicePlugin != null) {
            tuyaDevicePlugin.getTuyaSmartDeviceInstance().getAllProductRefListFromLocal();
        }
    }

    private void loadStandardProductConfigsFromLocal() {
        L.d(TAG, "loadStandardProductConfigsFromLocal");
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            tuyaDevicePlugin.getTuyaSmartDeviceInstance().getAllStandardProductConfigsFromLocal();
        }
    }

    @Nullable
    @Override
    public TuyaSecondaryListDataBean get() {
        return mResult;
    }

    @Override
    public void run() {
        mBusiness.getSecondaryHomeDetail(mHomeId, new TuyaGetHomeListCallback<TuyaSecondaryListDataBean>() {
            @Override
            public void onSuccess(TuyaSecondaryListDataBean result) {
                try {
                    L.d(TAG, "getSecondaryHomeDetail Success.");
                    mResult = result;
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    resultOk();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                try {
                    L.e(TAG, String.format("getSecondaryHomeDetail error. errCode: %s, errMsg: %s", errCode, errMsg));
                    // Each load runs in turn inside one try, so a throw stops the loads after it
                    // but still reaches the countdown.
                    loadProductRefListFromLocal();
                    loadDeviceBizPropListFromLocal();
                    loadStandardProductConfigsFromLocal();
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    resultOk();
                }
            }
        });
    }
}
