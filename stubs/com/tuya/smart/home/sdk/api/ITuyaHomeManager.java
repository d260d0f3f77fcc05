// Stand-in for the cloud Home SDK's home-list API (not served); answered by CloudStandIn.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

public interface ITuyaHomeManager {
    void queryHomeList(ITuyaGetHomeListCallback callback);
}
