// Stand-in for the cloud Home SDK's group listener (not served).
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);
    void onGroupInfoUpdate(long groupId);
    void onGroupRemoved(long groupId);
    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap);
}
