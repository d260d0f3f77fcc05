package com.tuya.sdk.home.presenter;

/**
 * Answer of a composed home request (detail or device list), given on the main thread.
 */
public interface TuyaGetHomeListComposeCallback<T> {
    /**
     * HomeCacheModel posts this through its main-thread handler.
     */
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMsg);
}
