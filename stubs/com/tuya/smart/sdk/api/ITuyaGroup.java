// Stand-in for the cloud Home SDK's group handle (not served); answered by the scene stand-in's groups.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void publishDps(String dps, IResultCallback callback);
    void registerGroupListener(IGroupListener listener);
    void unRegisterGroupListener();
}
