// Stand-in for the scene SDK's geofence trigger types (not served); the type is the third element of a
// geofence condition's expression.
package com.tuya.smart.scene.model.constant;

public enum GeofencingType {
    GEOFENCING_TYPE_ENTER("enter"),
    GEOFENCING_TYPE_EXIT("exit");

    private final String type;

    GeofencingType(String type) { this.type = type; }

    public String getType() { return type; }
}
