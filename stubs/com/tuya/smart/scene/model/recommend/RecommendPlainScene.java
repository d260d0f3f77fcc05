// Stand-in for the scene SDK's plain recommendation bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.recommend;

public class RecommendPlainScene {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
