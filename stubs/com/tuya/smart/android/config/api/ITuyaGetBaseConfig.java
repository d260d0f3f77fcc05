// Stand-in for the SDK's base config provider API (not served): the logged-in user's config for the cloud and MQTT.
package com.tuya.smart.android.config.api;

import com.tuya.smart.android.config.bean.BaseConfigInfo;
import com.tuya.smart.android.config.bean.MqttConnectConfig;

public interface ITuyaGetBaseConfig {
    BaseConfigInfo getBaseConfigInfo();

    MqttConnectConfig getMqttConfigInfo();

    boolean isConnect();
}
