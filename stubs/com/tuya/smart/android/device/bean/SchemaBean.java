// Stand-in for the SDK's DP schema entry (not served): id, value type and access mode of one DP.
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String schemaType;
    private String mode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
}
