// Stand-in for the SDK's shortcut parser API (not served): a switch control with its on/off labels.
package com.tuya.smart.android.shortcutparser.api;

import android.util.Pair;

import java.util.List;

public interface IBoolDpControl extends IDpControl {
    List<Pair<Boolean, String>> getBoolDps();
}
