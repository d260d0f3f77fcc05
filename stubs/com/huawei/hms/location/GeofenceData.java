// Stand-in for HMS Location Kit's geofence event (not on Maven Central), read from the intent that the location
// stand-in (StandInLocation) sends through the fence's PendingIntent.
package com.huawei.hms.location;

import android.content.Intent;

import com.tuya.smart.standin.StandInLocation;

import java.util.ArrayList;
import java.util.List;

public class GeofenceData {
    private final int conversion;
    private final List<Geofence> geofences;

    private GeofenceData(int conversion, List<Geofence> geofences) {
        this.conversion = conversion;
        this.geofences = geofences;
    }

    /** The event the intent carries, or null if it carries none. */
    public static GeofenceData getDataFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(StandInLocation.EXTRA_CONVERSION)) return null;
        List<Geofence> list = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(StandInLocation.EXTRA_IDS);
        if (ids != null) {
            for (String id : ids) {
                Object fence = StandInLocation.INSTANCE.fence(id);
                if (fence instanceof Geofence) list.add((Geofence) fence);
            }
        }
        return new GeofenceData(intent.getIntExtra(StandInLocation.EXTRA_CONVERSION, 0), list);
    }

    public boolean isFailure() {
        return false;
    }

    public int getErrorCode() {
        return 0;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return geofences;
    }
}
