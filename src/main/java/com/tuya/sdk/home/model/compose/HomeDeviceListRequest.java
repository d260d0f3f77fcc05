/*
 * Refreshes one home's device list through the business layer and keeps either the list or the
 * failure for a composing request. The callback stores the outcome in a volatile field, then
 * counts down the shared latch in a finally block, so the waiter is released on success, failure
 * or exception. get returns null until a success arrives.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;

@SuppressLint("TuyaCheckDestroy")
public class HomeDeviceListRequest extends BasePartRequest implements Runnable, Supplier<TuyaListDataBean> {

    private static final String TAG = "HomeDeviceListRequest";

    private final HomeListBusiness mBusiness;

    private final long mHomeId;

    /**
     * Written only on success.
     */
    @Nullable
    private volatile TuyaListDataBean mResult;

    /**
     * Written only on failure; the composer falls back to its own code when this is null.
     */
    @Nullable
    private volatile FailureInfo mFailureInfo;

    public HomeDeviceListRequest(HomeListBusiness business, long homeId) {
        mBusiness = business;
        mHomeId = homeId;
    }

    @Nullable
    @Override
    public TuyaListDataBean get() {
        return mResult;
    }

    @Nullable
    final FailureInfo getFailureInfo() {
        return mFailureInfo;
    }

    @Override
    public void run() {
        // Returns before the outcome is known; completion is signalled only through the latch.
        mBusiness.reFreshHomeDeviceList(mHomeId, new TuyaGetHomeListCallback<TuyaListDataBean>() {
            @Override
            public void onSuccess(TuyaListDataBean result) {
                try {
                    L.d(TAG, "reFreshHomeDeviceList Success.");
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
                    L.e(TAG, String.format("reFreshHomeDeviceList error. errCode: %s, errMsg: %s", errCode, errMsg));
                    mFailureInfo = new FailureInfo(errCode, errMsg);
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    resultOk();
                }
            }
        });
    }

    /**
     * Package-private fields are read directly by the composer.
     */
    public static class FailureInfo {
        String errCode;
        String errMsg;

        public FailureInfo(String errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

}
