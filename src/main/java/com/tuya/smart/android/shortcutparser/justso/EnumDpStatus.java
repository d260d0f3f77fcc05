package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IDpStatus;

import java.util.HashMap;

/**
 * Shown status of an enum dp: the display name of its current value, as the enum control reads it
 * (the raw key where the product has no labels).
 */
public class EnumDpStatus extends EnumDpControl implements IDpStatus {

    public EnumDpStatus(String dpId, Object value, SchemaBean schema, HashMap<String, String> displayMsg) {
        // A null displayMsg is replaced by an empty map, so the enum control always receives a
        // map.
        super(dpId, value, schema, displayMsg == null ? new HashMap<String, String>() : displayMsg);
    }
}
