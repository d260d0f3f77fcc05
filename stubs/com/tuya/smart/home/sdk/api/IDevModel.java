// Stand-in for the device module's per-device model (not served); the home part only hands it out.
package com.tuya.smart.home.sdk.api;

public interface IDevModel {
}
