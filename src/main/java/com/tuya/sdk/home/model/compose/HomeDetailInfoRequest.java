/*
 * Fetches one home's detail through the business layer and keeps either the result or the failure
 * for a composing request to read later. run only starts the call; the outcome arrives in a
 * callback. The callback stores the outcome in a volatile field, then counts down the shared latch
 * in a finally block, so the latch is released even when handling throws. get returns null until a
 * success has been stored.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.event.HomeEventSender;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.device.bean.DeviceRespBean;

@SuppressLint("TuyaCheckDestroy")
public class HomeDetailInfoRequest extends BasePartRequest implements Runnable, Supplier<TuyaListDataBean> {

    private static final String TAG = "HomeDetailInfoRequest";

    private final long mHomeId;

    private HomeListBusiness mBusiness;

    /**
     * Written only on success, after every device has an owner id; it stays null after a failure
     * or an exception.
     */
    @Nullable
    private volatile TuyaListDataBean mResult;

    /**
     * Written only on failure; read by the composer to build its failure callback.
     */
    @Nullable
    private volatile FailureInfo mFailureInfo;

    public HomeDetailInfoRequest(HomeListBusiness business, long homeId) {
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
        mBusiness.getHomeDetail(mHomeId, new TuyaGetHomeListCallback<TuyaListDataBean>() {
            @Override
            public void onSuccess(TuyaListDataBean result) {
                try {
                    L.d(TAG, "getHomeDetailInfo Success.");
                    // 设备没有 ownerId 时，用家庭 id 补上
                    for (DeviceRespBean devBean : result.getDeviceRespBeen()) {
                        // For example, with home id 123, a device with an empty owner id gets
                        // "123".
                        if (TextUtils.isEmpty(devBean.getOwnerId())) {
                            devBean.setOwnerId(mHomeId + "");
                        }
                    }
                    // Stored only after the loop finishes, so a throw while patching leaves
                    // mResult null, and the composer treats that as a failure.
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
                    L.e(TAG, String.format("getHomeDetailInfo error. errCode: %s, errMsg: %s", errCode, errMsg));
                    mFailureInfo = new FailureInfo(errCode, errMsg);

                    // A permission-denied code also sends a home-delete event for this home id.
                    if (TextUtils.equals(errCode, "PERMISSION_DENIED")) {
                        HomeEventSender.sendHomeDelete(mHomeId);
                    }
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    resultOk();
                }
            }
        });
    }

    /**
     * Fields are package-private, so the composer in this package reads them directly.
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
