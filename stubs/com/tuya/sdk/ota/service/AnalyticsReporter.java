// Stand-in for the SDK's analytics (statistics) plug-in (the telemetry service is not rebuilt): events go to
// the registry's StatService, which only records and logs them.
package com.tuya.sdk.ota.service;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.statapi.StatService;

import java.util.Map;

public class AnalyticsReporter {

    public static void trackEvent(String eventId, Map<String, Object> values) {
        PluginManager.service(StatService.class).eventObjectMap(eventId, values);
    }
}
