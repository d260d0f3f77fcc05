/*
 * Loads a home's detail and its secondary data as two parts, waits for both, then merges them and
 * passes them to the cache model. Builder.add hands each known part the shared latch, and build
 * picks the detail part and the secondary part out of the added runnables. run starts both parts,
 * blocks on the latch up to the timeout, then reads whatever each part has stored. Without detail
 * data, a failure is posted to the main thread. Otherwise the secondary relation is copied in, and
 * saving and parsing go on on a single-thread executor.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.model.ProductPanelInfoCacheModel;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaCheckDestroy")
public class HomeDetailInfoComposeRequest implements Runnable {

    private static final String TAG = "HomeDetailInfoComposeRequest";

    /**
     * The same latch both parts count down; it reaches zero once every part has reported.
     */
    private CountDownLatch mCountdownLatch;
    private final long mHomeId;

    /**
     * Set by Builder.build, not by the constructor; it keeps whichever HomeDetailInfoRequest was
     * added last.
     */
    @NonNull
    private HomeDetailInfoRequest mDetailRequest;
    @NonNull
    private SecondaryHomeDetailInfoRequest mSecondaryRequest;

    private TuyaGetHomeListComposeCallback<HomeBean> mComposeMissionCb;
    private HomeCacheModel mModel;

    /**
     * Always bound to the main looper: on the main thread the no-argument constructor takes the
     * current looper, which is the main one.
     */
    private final Handler mHandler;
    /**
     * Maximum wait on the latch; Builder.timeout turns values of zero or less into 30000.
     */
    private final long mTimeoutMillis;

    private HomeDetailInfoComposeRequest(@NonNull CountDownLatch countdownLatch, long homeId, long timeoutMillis) {
        mCountdownLatch = countdownLatch;
        mHomeId = homeId;
        mTimeoutMillis = timeoutMillis;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setComposeMissionCallback(TuyaGetHomeListComposeCallback<HomeBean> callback) {
        mComposeMissionCb = callback;
    }

    public void setHomeCacheModel(HomeCacheModel model) {
        mModel = model;
    }

    @Override
    public void run() {

        // Each part is started in its own try, so an exception from the detail part still lets the
        // secondary part start.
        try {
            mDetailRequest.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

        try {
            mSecondaryRequest.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

        try {
            // await returns true if the latch hit zero and false on timeout; either way run goes
            // on with whatever results are stored, so a part that has not answered yet simply
            // reads as null.
            L.i(TAG, "await result: " + mCountdownLatch.await(mTimeoutMillis, TimeUnit.MILLISECONDS) + ", continue running...");

            // Each part writes its result to a volatile field before counting down, so a value
            // stored before the latch opened is visible here.
            TuyaListDataBean tuyaListDataBean = mDetailRequest.get();
            TuyaSecondaryListDataBean secondaryBean = mSecondaryRequest.get();

            // Detail data is required: a null here covers a reported failure, a timeout, or an
            // exception while handling success.
            if (tuyaListDataBean == null) {
                if (mComposeMissionCb != null) {
                    HomeDetailInfoRequest.FailureInfo failureInfo = mDetailRequest.getFailureInfo();
                    // failureInfo is read before posting, and the callback runs on the main
                    // thread; the fixed code and message are used when no failure was recorded, as
                    // after a timeout.
                    mHandler.post(() -> mComposeMissionCb.onFailure(
                            failureInfo != null ? failureInfo.errCode : "1203431",
                            failureInfo != null ? failureInfo.errMsg : "get home failure"));
                }
                return;
            }

            // Secondary data is optional; when it is missing, the detail bean keeps its own
            // relation.
            if (secondaryBean != null) {
                tuyaListDataBean.setRelation(secondaryBean.getRelation());
            }

            // Saving and parsing leave this thread; with no cache model set, nothing is saved and
            // no callback fires.
            TuyaExecutor.getInstance().executeSingleThread(() -> {
                if (mModel != null) {
                    ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (iTuyaDevicePlugin != null) {
                        // Cached product panel info for all devices is dropped before the home's
                        // data is parsed again.
                        iTuyaDevicePlugin.getTuyaSmartDeviceInstance().clearAllDeviceProductPanelInfo();
                    }
                    // With auto-load on, panel info for the home's products is fetched first, and
                    // saving and parsing wait for that fetch to succeed.
                    if (PluginManager.service(ITuyaHomePlugin.class).getDataInstance().shouldAutoLoadPanelInfo()) {
                        new ProductPanelInfoCacheModel().getAllProductPanelInfo(tuyaListDataBean.getProductBeen(), new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                            @Override
                            public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                                mModel.saveHomeDataToLocalCompat(mHomeId, tuyaListDataBean, secondaryBean);
                                L.d(TAG, "parse data 1");
                                mModel.parseHomeDataCompat(tuyaListDataBean, secondaryBean, mComposeMissionCb);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // If the panel info fetch fails, the home data is neither saved
                                // nor parsed.
                                mComposeMissionCb.onFailure(errorCode, errorMessage);
                            }
                        });
                    } else {
                        // Same save-then-parse order as the panel info success branch.
                        mModel.saveHomeDataToLocalCompat(mHomeId, tuyaListDataBean, secondaryBean);
                        L.d(TAG, "parse data 1");
                        mModel.parseHomeDataCompat(tuyaListDataBean, secondaryBean, mComposeMissionCb);
                    }
                }
            });
        } catch (InterruptedException e) {
            // An interrupted wait is only logged; no callback is reported.
            L.e(TAG, e.getMessage(), e);
        }
    }

    public static class Builder {
        private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;
        CountDownLatch latch;
        List<Runnable> runnables;

        /**
         * Applies unless timeout is called before build.
         */
        long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

        public Builder(@NonNull CountDownLatch latch) {

            this.latch = latch;
            this.runnables = new CopyOnWriteArrayList<>();
        }

        /**
         * Null is ignored. Parts of the two known types get this builder's latch; other runnables
         * are kept, but build skips them.
         */
        public Builder add(Runnable runnable) {
            if (runnable != null) {
                runnables.add(runnable);
                if (runnable instanceof HomeDetailInfoRequest) {
                    ((HomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                } else if (runnable instanceof SecondaryHomeDetailInfoRequest) {
                    ((SecondaryHomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                }
            }
            return this;
        }

        public HomeDetailInfoComposeRequest build(long homeId) {

            // Uses the timeout set at this moment, so timeout must be called before build.
            HomeDetailInfoComposeRequest detailInfoComposeRequest = new HomeDetailInfoComposeRequest(latch, homeId, timeoutMillis);
            for (Runnable item : runnables) {
                if (item instanceof HomeDetailInfoRequest) {
                    detailInfoComposeRequest.mDetailRequest = (HomeDetailInfoRequest) item;
                } else if (item instanceof SecondaryHomeDetailInfoRequest) {
                    detailInfoComposeRequest.mSecondaryRequest = (SecondaryHomeDetailInfoRequest) item;
                }
            }
            return detailInfoComposeRequest;
        }

        public Builder timeout(long timeoutMillis) {
            if (timeoutMillis <= 0) {
                // For example, timeout(0) or timeout(-5) leaves the wait at 30000 ms.
                timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
            }
            this.timeoutMillis = timeoutMillis;
            return this;
        }
    }
}
