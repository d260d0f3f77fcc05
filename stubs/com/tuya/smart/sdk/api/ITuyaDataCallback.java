// Stand-in for the cloud Home SDK's data callback (not served).
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
