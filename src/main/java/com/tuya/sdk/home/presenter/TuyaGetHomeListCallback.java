package com.tuya.sdk.home.presenter;

/**
 * Answer of one home-list cloud request.
 */
public interface TuyaGetHomeListCallback<T> {
    void onSuccess(T result);

    /**
     * Gets the response's error code and message, not its data.
     */
    void onFailure(String errorCode, String errorMsg);
}
