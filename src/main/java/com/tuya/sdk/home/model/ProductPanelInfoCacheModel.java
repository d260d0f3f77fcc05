/*
 * Loads product panel info from the server for a list of products, stores each returned entry in
 * the device plugin's cache, and reports a list to the caller. getAllProductPanelInfo drops empty
 * product ids and splits the rest into chunks of 20, keyed 1, 2, 3 and so on in a
 * SparseArrayCompat. Fewer than 20 ids go out as one request, and its response is relayed as is.
 * Otherwise every chunk is requested at once, a shared counter waits for all the replies, and the
 * final list is rebuilt by reading each id back from the cache. productPanelInfoBatch is the
 * single network step behind every path, and it fills the cache before it answers.
 */
package com.tuya.sdk.home.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("TuyaCheckDestroy")
public class ProductPanelInfoCacheModel {

    private static final String TAG = "ProductPanelInfoCacheModel";

    /**
     * Performs the batch panel-info request that productPanelInfoBatch relies on.
     */
    private HomeListBusiness mBusiness;

    public ProductPanelInfoCacheModel() {
        mBusiness = new HomeListBusiness();
    }

    /**
     * 多次连续批量获取并存储缓存
     *
     * @param productListBatch          分批产品ID的列表
     * @param callback 回调必须在最后一次批量返回后
     */
    private void getProductPanelInfoBeanEachByBatch(final SparseArrayCompat<List<String>> productListBatch,
                                                              final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {
        // The only caller reaches here with at least one chunk, so this branch returns without
        // invoking the callback.
        if (productListBatch == null || productListBatch.isEmpty()) {
            //未产生批量请求
            L.e(TAG, "geProductPanelInfoBeanEachByBatch: productListBatch is empty, no batch!");
            return;
        }

        //成功和失败批量请求的数量
        final int[] batchRequired = new int[2];
        int batchSize = productListBatch.size();
        for (int i = 0; i < batchSize; i++) {
            int keyBatch = productListBatch.keyAt(i);
            final List<String> pIds = productListBatch.get(keyBatch);
            L.d(TAG, "keyBatch: " + keyBatch + ", pIds: " + pIds.size());

            // All chunks are sent inside the loop without waiting, so replies can arrive in any
            // order; only the reply that makes the two counts add up to batchSize finishes the
            // call.
            productPanelInfoBatch(pIds, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    batchRequired[1]++;
                    int requiredCount = batchRequired[0] + batchRequired[1];
                    // Example with 3 batches: success, failure, then failure gives 1 + 2 = 3 on
                    // the last reply, and since one batch succeeded the cached results are
                    // returned.
                    if (requiredCount == batchSize) {
                        //全部批次已返回
                        if (batchRequired[0] > 0) {
                            L.d(TAG, "getProductPanelInfoBeanEachByBatch last failed, but Succeeded before");
                            //存在成功，获取缓存结果，返回
                            returnLastPanelInfoList(productListBatch, callback);
                        } else if (batchRequired[1] == batchSize) {
                            L.e(TAG, "getProductPanelInfoBeanEachByBatch all batch failed!!! ");
                            //全部失败
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                    batchRequired[0]++;
                    int requiredCount = batchRequired[0] + batchRequired[1];
                    if (requiredCount == batchSize) {
                        //最后一批返回完成
                        L.d(TAG, "getProductPanelInfoBeanEachByBatch last succeed");
                        //从缓存中重新获取所有
                        returnLastPanelInfoList(productListBatch, callback);
                    }
                }
            });
        }
    }

    /**
     * 获取缓存中的最后结果返回
     *
     * @param productListBatch
     * @param callback
     */
    private void returnLastPanelInfoList(@NonNull SparseArrayCompat<List<String>> productListBatch, final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {
        // The cache is the only source for the merged result; an id whose batch failed has no
        // entry and is left out, so a partial failure yields a shorter list.
        List<ProductPanelInfoBean> lastPanelInfoBeanList = new ArrayList<>();

        int batchSize = productListBatch.size();
        //获取所有产品ID
        List<String> productIds = new ArrayList<>();
        // Chunks are walked by index, which follows ascending key order, so the ids keep the order
        // in which they were chunked.
        for (int i = 0; i < batchSize; i++) {
            List<String> pIds = productListBatch.get(productListBatch.keyAt(i));
            if (pIds != null) {
                productIds.addAll(pIds);
            }
        }

        ITuyaDeviceListManager deviceListManager = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance();
        for (String pId : productIds) {
            ProductPanelInfoBean productPanelInfoBean = deviceListManager.getDeviceProductPanelInfoBean(pId);
            if (productPanelInfoBean != null) {
                lastPanelInfoBeanList.add(productPanelInfoBean);
            }
        }
        if (callback != null) {
            callback.onSuccess(lastPanelInfoBeanList);
        }
    }

    /**
     * 批量获取并存储缓存
     *
     * @param productBeanList
     * @param callback
     */
    public void getAllProductPanelInfo(List<ProductBean> productBeanList,
                                             final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {
        // On null or empty input there is nothing to load, and the callback gets an empty list.
        if (productBeanList == null || productBeanList.size() <= 0) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>());
            }
            return;
        }
        L.d(TAG, "getAllProductPanelInfo:" + productBeanList.size());
        //得到所有productId, 除去空ID
        List<String> productIds = new ArrayList<>();
        //标准批量请求数量
        final int standardBatchSize = 20;

        //需要多次批量时的分批列表
        SparseArrayCompat<List<String>> productListBatch = new SparseArrayCompat<>();

        //说明：批量请求以key为网络请求index，如key=1, 首次批量请求
        int keyBatch = 1;
        // pIds collects the current chunk, while productIds collects every non-empty id for the
        // single-request path.
        List<String> pIds = new ArrayList<>(standardBatchSize);
        for (ProductBean productBean : productBeanList) {
            if (!TextUtils.isEmpty(productBean.getId())) {
                productIds.add(productBean.getId());
                pIds.add(productBean.getId());
                //标准请求
                if (pIds.size() >= standardBatchSize) {
                    L.d(TAG, "batch Sufficient, Dump to SparseArrayCompat. pIds.size(): ." + pIds.size());
                    // Wraps the filled chunk read-only and then replaces pIds with a fresh list,
                    // so the stored chunk is never changed again.
                    productListBatch.put(keyBatch, Collections.unmodifiableList(pIds));
                    pIds = new ArrayList<>(standardBatchSize);
                    keyBatch++;
                }
            }
        }

        // Fewer than 20 ids means one request with the full id list; if every id is empty, nothing
        // is sent and the callback gets an empty list.
        if (keyBatch == 1 && !pIds.isEmpty()) {
            //产品总数较少，单次请求
            L.d(TAG, "a batch to get ProductPanelInfoBatch ");
            // Here productIds holds the same ids as pIds, so this is one request and its reply is
            // passed on without reading the cache.
            productPanelInfoBatch(productIds, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                    if (callback != null) {
                        callback.onSuccess(productPanelInfoBeans);
                    }
                }
            });
        } else if (keyBatch > 1) {
            //多次批量
            //append last sequential Number, 最后一次请求
            if (!pIds.isEmpty()) {
                productListBatch.put(keyBatch, Collections.unmodifiableList(pIds));
            }
            L.d(TAG, productListBatch.size() + " batch to get ProductPanelInfoBatch ");
            getProductPanelInfoBeanEachByBatch(productListBatch,
                    new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                            //最后一次返回结果，是完整的结果回调
                            if (callback != null) {
                                callback.onSuccess(productPanelInfoBeans);
                            }
                        }
                    });
        } else if (callback != null) {
            callback.onSuccess(new ArrayList<>());
        }
    }

    /**
     * 批量获取并存入缓存
     *
     * @param productIds
     * @param callback
     */
    private void productPanelInfoBatch(List<String> productIds,
                                       final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {

        // The listener turns the business reply into the plain data callback used by both the
        // single and the batch paths.
        mBusiness.getPanelInfoBeanBatch(productIds, new Business.ResultListener<ArrayList<ProductPanelInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductPanelInfoBean> data, String errorMsg) {

                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductPanelInfoBean> result, String resultStr) {
                //得到结果后，存入缓存
                ITuyaDeviceListManager deviceListManager = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance();
                // An empty or null success result caches nothing but still answers, so the batch
                // counter completes.
                if (result != null && result.size() > 0) {
                    for (ProductPanelInfoBean productPanelInfoBean : result) {
                        //入缓存
                        deviceListManager.putDeviceProductPanelInfoBean(null, productPanelInfoBean);
                    }
                }
                if (callback != null) {
                    // A null result is turned into an empty list, so callers never receive null on
                    // success.
                    callback.onSuccess(result != null ? result : new ArrayList<>());
                }
            }
        });
    }
}
