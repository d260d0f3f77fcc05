// Stand-in for the cloud SDK's MQTT 401 push bean (scene added/updated/enabled/disabled/deleted; not served).
package com.tuya.smart.interior.device.confusebean;

import com.alibaba.fastjson.JSONObject;

public class MQ_401_SmartEnableUpdate {
    private final JSONObject smartData;

    public MQ_401_SmartEnableUpdate(JSONObject smartData) { this.smartData = smartData; }

    public JSONObject getSmartData() { return smartData; }
}
