// Stand-in for the SDK's product bean (not served): the product's category ("sp" = camera), quick-op settings
// and DP schema.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class ProductBean {
    private String id;
    private String name;
    private String category;
    private ShortCutBean shortcut;
    private SchemaInfo schemaInfo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public ShortCutBean getShortcut() { return shortcut; }
    public void setShortcut(ShortCutBean shortcut) { this.shortcut = shortcut; }
    public SchemaInfo getSchemaInfo() { return schemaInfo; }
    public void setSchemaInfo(SchemaInfo schemaInfo) { this.schemaInfo = schemaInfo; }

    public static class SchemaInfo {
        /** JSON array of [{"dpId":..,"showType":..}]. */
        private String schemaExt;
        /** Schema by DP id. */
        private Map<String, SchemaBean> schemaMap;

        public String getSchemaExt() { return schemaExt; }
        public void setSchemaExt(String schemaExt) { this.schemaExt = schemaExt; }
        public Map<String, SchemaBean> getSchemaMap() { return schemaMap; }
        public void setSchemaMap(Map<String, SchemaBean> schemaMap) { this.schemaMap = schemaMap; }
    }
}
