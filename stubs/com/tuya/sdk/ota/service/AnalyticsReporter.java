// Stand-in for the SDK's analytics (statistics) plug-in (the telemetry service is not rebuilt): events are
// only recorded in memory and logged.
package com.tuya.sdk.ota.service;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReporter {

    public static final class Event {
        public final String id;
        public final Map<String, Object> values;

        Event(String id, Map<String, Object> values) {
            this.id = id;
            this.values = values;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void trackEvent(String eventId, Map<String, Object> values) {
        L.i("AnalyticsReporter", eventId + " " + values);
        EVENTS.add(new Event(eventId, new HashMap<>(values)));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> recorded() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
