// Stand-in for the phone's location and its geofence service (HMS or Google Play services, not rebuilt): keeps the
// fences added through the HMS/GMS stand-ins and, when the phone moves (moveTo), fires each fence whose side
// changed and whose conversions ask for it through the fence's PendingIntent.
package com.tuya.smart.standin

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location

object StandInLocation {
    const val ENTER = 1
    const val EXIT = 2
    const val EXTRA_CONVERSION = "standin.geofence.conversion"
    const val EXTRA_IDS = "standin.geofence.ids"

    /** One fence: its id, circle (metres), the conversions it reports, and the fence object of the API that added it. */
    class Fence(val id: String, val lat: Double, val lng: Double, val radius: Float, val conversions: Int,
                val intent: PendingIntent, val fence: Any) {
        var inside: Boolean? = null
    }

    private val fences = linkedMapOf<String, Fence>()
    private var here: DoubleArray? = null

    @Synchronized
    fun add(list: List<Fence>) {
        for (f in list) {
            f.inside = here?.let { contains(f, it[0], it[1]) }
            fences[f.id] = f
        }
    }

    @Synchronized
    fun remove(ids: List<String>) = ids.forEach { fences.remove(it) }

    @Synchronized
    fun removeAll(intent: PendingIntent) = fences.values.removeAll { it.intent == intent }

    @Synchronized
    fun fence(id: String): Any? = fences[id]?.fence

    /** The phone is now at lat/lng: fires ENTER/EXIT for the fences whose side changed. */
    fun moveTo(context: Context, lat: Double, lng: Double) {
        val fired = linkedMapOf<Pair<PendingIntent, Int>, MutableList<String>>()
        synchronized(this) {
            here = doubleArrayOf(lat, lng)
            for (f in fences.values) {
                val inside = contains(f, lat, lng)
                val was = f.inside
                f.inside = inside
                if (was == null || was == inside) continue
                val conversion = if (inside) ENTER else EXIT
                if (f.conversions and conversion != 0) fired.getOrPut(f.intent to conversion) { mutableListOf() } += f.id
            }
        }
        for ((key, ids) in fired) {
            key.first.send(context, 0, Intent().putExtra(EXTRA_CONVERSION, key.second)
                .putStringArrayListExtra(EXTRA_IDS, ArrayList(ids)))
        }
    }

    private fun contains(f: Fence, lat: Double, lng: Double): Boolean {
        val distance = FloatArray(1)
        Location.distanceBetween(f.lat, f.lng, lat, lng, distance)
        return distance[0] <= f.radius
    }

    @Synchronized
    fun reset() {
        fences.clear()
        here = null
    }
}
