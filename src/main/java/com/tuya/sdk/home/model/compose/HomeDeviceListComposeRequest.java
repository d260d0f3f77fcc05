/*
 * Refreshes a home's device list and its secondary data as two parts, waits for both, then hands
 * them to the cache model. Builder.add hands each known part the shared latch, and build picks the
 * device-list part and the secondary part out of the added runnables. run starts both parts, waits
 * on the latch up to the timeout, then reads the stored results. A missing device list ends in a
 * failure posted to the main thread. Otherwise the secondary data is saved and the device list is
 * parsed on a single-thread executor.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaCheckDestroy")
public class HomeDeviceListComposeRequest implements Runnable {

    private static final String TAG = "HomeDeviceListComposeRequest";

    private CountDownLatch mCountdownLatch;
    private final long mHomeId;

    @NonNull
    private HomeDeviceListRequest mDeviceListRequest;
    @NonNull
    private SecondaryHomeDetailInfoRequest mSecondaryRequest;

    private TuyaGetHomeListComposeCallback<Boolean> mComposeMissionCb;
    private HomeCacheModel mModel;

    /**
     * Bound to the main looper whichever thread builds the request.
     */
    private final Handler mHandler;
    /**
     * Builder.timeout turns zero or less into 30000 ms.
     */
    private final long mTimeoutMillis;

    private HomeDeviceListComposeRequest(@NonNull CountDownLatch countdownLatch, long homeId, long timeoutMillis) {
        mCountdownLatch = countdownLatch;
        mHomeId = homeId;
        mTimeoutMillis = timeoutMillis;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setComposeMissionCallback(TuyaGetHomeListComposeCallback<Boolean> callback) {
        mComposeMissionCb = callback;
    }

    public void setHomeCacheModel(HomeCacheModel model) {
        mModel = model;
    }

    @WorkerThread
    @Override
    public void run() {
        // Each start is guarded on its own, so one part's exception does not stop the other.
        try {
            mDeviceListRequest.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

        try {
            mSecondaryRequest.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

        try {
            // true means both parts reported, false means timeout; run continues either way with
            // whatever is stored.
            L.i(TAG, "await result: " + mCountdownLatch.await(mTimeoutMillis, TimeUnit.MILLISECONDS) + ", continue running...");

            TuyaListDataBean tuyaListDataBean = mDeviceListRequest.get();
            TuyaSecondaryListDataBean secondaryBean = mSecondaryRequest.get();

            // The device list is required; the secondary data may still be null below.
            if (tuyaListDataBean == null) {
                if (mComposeMissionCb != null) {
                    HomeDeviceListRequest.FailureInfo failureInfo = mDeviceListRequest.getFailureInfo();
                    // Runs on the main thread; the fixed code and message cover a timeout or an
                    // exception in onSuccess, where no failure was recorded.
                    mHandler.post(() -> mComposeMissionCb.onFailure(
                            failureInfo != null ? failureInfo.errCode : "10011",
                            failureInfo != null ? failureInfo.errMsg : "get device list failure"));
                }
                return;
            }

            // Secondary data is saved before the device list is parsed; with no cache model set,
            // nothing happens and no callback fires.
            TuyaExecutor.getInstance().executeSingleThread(() -> {
                if (mModel != null) {
                    mModel.saveSecondaryHomeData(mHomeId, secondaryBean);
                    mModel.parseDeviceListData(tuyaListDataBean, secondaryBean, mComposeMissionCb);
                }
            });
        } catch (InterruptedException e) {
            // Interruption is only logged, so no callback is reported.
            L.e(TAG, e.getMessage(), e);
        }
    }

    public static class Builder {
        private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;
        CountDownLatch latch;
        List<Runnable> runnables;

        long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

        public Builder(@NonNull CountDownLatch latch) {

            this.latch = latch;
            this.runnables = new CopyOnWriteArrayList<>();
        }

        /**
         * Null is ignored; only the two known part types receive the latch.
         */
        public Builder add(Runnable runnable) {
            if (runnable != null) {
                runnables.add(runnable);
                if (runnable instanceof HomeDeviceListRequest) {
                    ((HomeDeviceListRequest) runnable).setCountdownLatch(latch);
                } else if (runnable instanceof SecondaryHomeDetailInfoRequest) {
                    ((SecondaryHomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                }
            }
            return this;
        }

        public HomeDeviceListComposeRequest build(long homeId) {

            // The timeout is read here, so set it before building.
            HomeDeviceListComposeRequest deviceListComposeRequest = new HomeDeviceListComposeRequest(latch, homeId, timeoutMillis);
            for (Runnable item : runnables) {
                if (item instanceof HomeDeviceListRequest) {
                    deviceListComposeRequest.mDeviceListRequest = (HomeDeviceListRequest) item;
                } else if (item instanceof SecondaryHomeDetailInfoRequest) {
                    deviceListComposeRequest.mSecondaryRequest = (SecondaryHomeDetailInfoRequest) item;
                }
            }
            return deviceListComposeRequest;
        }

        public Builder timeout(long timeoutMillis) {
            // For example, timeout(0) keeps the 30000 ms default.
            if (timeoutMillis <= 0) {
                timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
            }
            this.timeoutMillis = timeoutMillis;
            return this;
        }
    }
}
