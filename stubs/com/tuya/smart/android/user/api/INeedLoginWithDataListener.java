// Stand-in for the SDK's session push listener (not served): the MQTT push's JSON text.
package com.tuya.smart.android.user.api;

public interface INeedLoginWithDataListener {
    void onNeedLogin(String data);
}
