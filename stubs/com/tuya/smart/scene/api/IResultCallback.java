// Stand-in for the scene SDK's typed result callback (not served).
package com.tuya.smart.scene.api;

public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
