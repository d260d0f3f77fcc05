// Stand-in for the SDK's DP schema bean (not served): one DP of a product (code, type, property JSON, access mode).
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    private String id;
    private String code;
    private String schemaType;
    private String property;
    private String iconname;
    private String mode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    /** "bool", "enum", "value", "string", "raw", ... */
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    /** JSON: {"type":"value","min":..,"max":..,"scale":..,"step":..,"unit":..} or {"type":"enum","range":[..]}. */
    public String getProperty() { return property; }
    public void setProperty(String property) { this.property = property; }
    public String getIconname() { return iconname; }
    public void setIconname(String iconname) { this.iconname = iconname; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
}
