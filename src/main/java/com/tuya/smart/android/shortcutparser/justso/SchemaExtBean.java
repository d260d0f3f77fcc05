/*
 * Holds a dp id and show type string parsed from the schema extension JSON.
 */
package com.tuya.smart.android.shortcutparser.justso;

public class SchemaExtBean {

    public String showType;
    public int dpId;

    public String getShowType() {
        return showType;
    }


    public int getDpId() {
        return dpId;
    }

}
