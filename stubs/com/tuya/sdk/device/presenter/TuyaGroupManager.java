// Stand-in for the device module's own group implementation (not served), which keeps the home relation
// cache itself; the stand-in groups are not one.
package com.tuya.sdk.device.presenter;

import com.tuya.smart.sdk.api.ITuyaGroup;

public abstract class TuyaGroupManager implements ITuyaGroup {
}
