// Stand-in for the scene SDK's scene bean (manual scene or automation) (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model;

import java.util.List;

public class NormalScene {
    private String id;
    private String name;
    private boolean enabled;
    private boolean newLocalScene;
    private List<com.tuya.smart.scene.model.condition.SceneCondition> conditions;
    private List<com.tuya.smart.scene.model.action.SceneAction> actions;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isNewLocalScene() { return newLocalScene; }
    public void setNewLocalScene(boolean newLocalScene) { this.newLocalScene = newLocalScene; }
    public List<com.tuya.smart.scene.model.condition.SceneCondition> getConditions() { return conditions; }
    public void setConditions(List<com.tuya.smart.scene.model.condition.SceneCondition> conditions) { this.conditions = conditions; }
    public List<com.tuya.smart.scene.model.action.SceneAction> getActions() { return actions; }
    public void setActions(List<com.tuya.smart.scene.model.action.SceneAction> actions) { this.actions = actions; }
}
