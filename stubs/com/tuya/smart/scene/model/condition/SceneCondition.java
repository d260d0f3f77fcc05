// Stand-in for the scene SDK's scene condition bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.condition;

import java.util.List;
import java.util.Map;

public class SceneCondition {
    private String id;
    private int entityType;
    private String entityId;
    private List<Object> expr;
    private ExtraInfo extraInfo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public List<Object> getExpr() { return expr; }
    public void setExpr(List<Object> expr) { this.expr = expr; }
    public ExtraInfo getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ExtraInfo extraInfo) { this.extraInfo = extraInfo; }

    public static class ExtraInfo {
        private String geotitle;
        private Map<String, Double> center;
        private Integer radius;

        public String getGeotitle() { return geotitle; }
        public void setGeotitle(String geotitle) { this.geotitle = geotitle; }
        public Map<String, Double> getCenter() { return center; }
        public void setCenter(Map<String, Double> center) { this.center = center; }
        public Integer getRadius() { return radius; }
        public void setRadius(Integer radius) { this.radius = radius; }
    }
}
