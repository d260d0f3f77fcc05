// Stand-in for the SDK's local user store plug-in interface (not served); StandInUserPlugin answers it.
package com.tuya.smart.android.user.api;

public interface IBaseUser {
    // ---- session ----
    boolean isLogin();
    void removeUser();
    String getUid();
    String getSid();
    String getEcode();
    String getDomain();
    String getPartnerIdentity();
}
