// Stand-in for the cloud SDK's base entry (not served): the running application and the account's region,
// from the cloud stand-in's session.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.standin.CloudStandIn;

public final class TuyaBaseSdk {
    /** Country code of the region the stand-in cloud serves. */
    private static final String HOME_REGION_CODE = "86";

    private TuyaBaseSdk() {}

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account of another country than the cloud's home region. */
    public static boolean isForeignAccount() {
        CloudStandIn.Account account = CloudStandIn.INSTANCE.getSession();
        return account != null && !HOME_REGION_CODE.equals(account.getCountryCode());
    }
}
