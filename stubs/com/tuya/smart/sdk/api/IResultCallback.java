// Stand-in for the cloud Home SDK's plain result callback (not served).
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);
    void onSuccess();
}
