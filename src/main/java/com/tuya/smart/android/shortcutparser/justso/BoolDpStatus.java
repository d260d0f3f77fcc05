package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.shortcutparser.api.IDpStatus;

import java.util.HashMap;

/**
 * Shown status of a boolean dp: its on or off label, as the switch control reads it.
 */
public class BoolDpStatus extends BoolDpControl implements IDpStatus {

    /**
     * This adds no state of its own. Every value comes from BoolDpControl, and the interface marks
     * it as a status.
     */
    public BoolDpStatus(String dpId, Object value, SchemaBean schema, HashMap<String, String> displayMsg) {
        super(dpId, value, schema, displayMsg);
    }
}
