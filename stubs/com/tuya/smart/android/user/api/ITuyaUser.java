// Stand-in for the cloud Home SDK's user API (not served); answers from CloudStandIn's accounts.
package com.tuya.smart.android.user.api;

public interface ITuyaUser {
    void loginWithUid(String countryCode, String uid, String password, ILoginCallback callback);
    void logout(ILogoutCallback callback);
}
