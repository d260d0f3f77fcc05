// Stand-in for the cloud SDK's registered geofence bean (not served).
package com.tuya.smart.sdk.bean;

public class TuyaGeoFence {
}
