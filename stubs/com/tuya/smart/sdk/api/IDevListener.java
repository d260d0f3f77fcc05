// Stand-in for the cloud Home SDK's device listener (not served); CloudStandIn reports DP changes and removal to it.
package com.tuya.smart.sdk.api;

public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);
    void onRemoved(String devId);
    void onStatusChanged(String devId, boolean online);
    void onNetworkStatusChanged(String devId, boolean status);
    void onDevInfoUpdate(String devId);
}
