// Stand-in for the SDK's geofence plug-in on the cloud side (not served): the fences that the cloud keeps are
// the geofence conditions (entity type 10) of the scene stand-in's automations in the account's homes.
package com.tuya.smart.standin

import com.tuya.smart.components.annotation.TuyaComponentsService
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin
import com.tuya.smart.sdk.api.ITuyaGeoFence
import com.tuya.smart.sdk.bean.TuyaGeoFence

@TuyaComponentsService(ITuyaGeoFencePlugin::class)
class StandInGeoFencePlugin : ITuyaGeoFencePlugin {
    override fun getGeoFenceInstance(): ITuyaGeoFence = ITuyaGeoFence { listener ->
        val fences = try {
            StandInScenes.geofenceConditions().map { c ->
                TuyaGeoFence().apply {
                    geoFenceId = c.entityId
                    lat = c.extraInfo?.center?.get("latitude") ?: 0.0
                    lng = c.extraInfo?.center?.get("longitude") ?: 0.0
                    radius = c.extraInfo?.radius ?: 0
                    type = if ((c.expr?.firstOrNull() as? List<*>)?.getOrNull(2) == "enter") 1 else 2
                }
            }
        } catch (f: StandInApis.Failure) {
            CloudStandIn.post { listener?.onError(f.message) }
            return@ITuyaGeoFence
        }
        CloudStandIn.post { listener?.onSuccess(ArrayList(fences)) }
    }
}
