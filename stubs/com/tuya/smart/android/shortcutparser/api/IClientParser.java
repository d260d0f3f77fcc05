// Stand-in for the SDK's shortcut parser API (not served): what a product's quick-op parser offers.
package com.tuya.smart.android.shortcutparser.api;

import java.util.List;
import java.util.Map;

public interface IClientParser {
    enum SHORTCUT_SWITCH_STATUS { SWITCH_NONE, SWITCH_ON, SWITCH_OFF }

    List<IDpControl> getDpShortcutControlList();

    List<IDpStatus> getDpShortcutStatusList();

    SHORTCUT_SWITCH_STATUS getSwitchStatus();

    void update(Map<String, Object> dps, Map<String, String> displayNames);

    IBoolDpControl getSwitchDpParse();
}
