// Stand-in for the SDK's OTA plug-in interface (implemented by com.tuya.sdk.ota_service.TuyaOtaServicePlugin).
package com.tuya.smart.sdk.api;

public interface ITuyaOtaServicePlugin {
    ITuyaOTAService newOTAServiceInstance(String devId);
}
