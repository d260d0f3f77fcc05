// Stand-in for the SDK's shortcut parser API (not served): one shown DP status.
package com.tuya.smart.android.shortcutparser.api;

public interface IDpStatus {
    String getDpId();

    String getStatus();
}
