// Stand-in for the SDK's analytics service (analytics are not rebuilt): records each event in
// StandInScenes.events and logs it, handed out by the component registry stand-in.
package com.tuya.smart.standin

import android.util.Log
import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.statapi.StatService

@TuyaComponentsService(StatService::class)
class StandInStatService : StatService {
    override fun eventObjectMap(eventId: String, map: MutableMap<String, Any>) {
        synchronized(StandInScenes) { StandInScenes.events += eventId to HashMap(map) }
        Log.i("StatService", "$eventId $map")
    }
}
