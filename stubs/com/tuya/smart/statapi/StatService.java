// Stand-in for the SDK's analytics service interface (analytics are not rebuilt);
// com.tuya.smart.standin.StandInStatService only records the events.
package com.tuya.smart.statapi;

import java.util.Map;

public interface StatService {
    void eventObjectMap(String eventId, Map<String, Object> map);
}
