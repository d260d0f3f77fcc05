// Stand-in for the scene SDK's recommended scene bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model;

import java.util.List;

public class RecommendScene {
    private long id;
    private String name;
    private List<String> devIds;
    private boolean collected;
    private List<com.tuya.smart.scene.model.action.SceneAction> actions;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public boolean isCollected() { return collected; }
    public void setCollected(boolean collected) { this.collected = collected; }
    public List<com.tuya.smart.scene.model.action.SceneAction> getActions() { return actions; }
    public void setActions(List<com.tuya.smart.scene.model.action.SceneAction> actions) { this.actions = actions; }
}
