// Stand-in for the cloud SDK's group plug-in interface (not served); com.tuya.smart.standin.StandInGroupPlugin implements it.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaGroupCache;

public interface ITuyaGroupPlugin {
    // scene service library
    ITuyaGroupCache getGroupCacheInstance();
    ITuyaGroup newGroupInstance(long groupId);
}
