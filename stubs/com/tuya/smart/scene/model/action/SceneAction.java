// Stand-in for the scene SDK's scene action bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.action;

import java.util.Map;

public class SceneAction {
    private String id;
    private String actionExecutor;
    private String entityId;
    private Map<String, Object> executorProperty;
    private boolean devDelMark;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getActionExecutor() { return actionExecutor; }
    public void setActionExecutor(String actionExecutor) { this.actionExecutor = actionExecutor; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }
    public boolean isDevDelMark() { return devDelMark; }
    public void setDevDelMark(boolean devDelMark) { this.devDelMark = devDelMark; }
}
