// Stand-in for the SDK's shortcut parser API (not served): one quick control of a DP.
package com.tuya.smart.android.shortcutparser.api;

public interface IDpControl {
    String getDpId();

    String getName();

    String getStatus();

    String getType();

    /** The DPs to publish for the chosen value, as JSON {dpId: value}. */
    String getDps(Object value);
}
