// Stand-in for the cloud Home SDK's generic result callback (not served).
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
