/*
 * Pairs a schema with its display message map and converts raw data point values to booleans.
 */
package com.tuya.smart.android.shortcutparser.justso;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.HashMap;

public class DpSchemaWrapper {

    public SchemaBean schema;
    public HashMap<String, String> displayMsgs;

    public HashMap<String, String> getDisplayMsgs() {
        return displayMsgs;
    }
    public DpSchemaWrapper(SchemaBean schema, HashMap<String, String> displayMsg) {
        super();
        this.displayMsgs = displayMsg;
        this.schema = schema;
    }

    /**
     * Returns false for null and for any value that is not a Boolean; for example, the string
     * "true" fails the cast, the trace is printed, and false is returned.
     */
    public static boolean toBoolean(Object value) {
        boolean result = false;
        if (value != null) {
            try {
                result = (boolean) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public SchemaBean getSchema() {
        return schema;
    }
}
