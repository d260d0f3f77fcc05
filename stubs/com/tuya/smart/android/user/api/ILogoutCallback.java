// Stand-in for the cloud Home SDK's logout callback (not served).
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String code, String error);
}
