// Stand-in for the SDK's shortcut parser API (not served): a choice control with one name per value.
package com.tuya.smart.android.shortcutparser.api;

import java.util.ArrayList;

public interface IEnumDpControl extends IDpControl {
    ArrayList<String> getDisplayNameList();

    ArrayList<Object> getRangList();
}
