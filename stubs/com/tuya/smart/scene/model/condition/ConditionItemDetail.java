// Stand-in for the scene SDK's condition item bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.condition;

public class ConditionItemDetail {
    private String entitySubId;
    private String name;
    private String unit;

    public String getEntitySubId() { return entitySubId; }
    public void setEntitySubId(String entitySubId) { this.entitySubId = entitySubId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
