// Stand-in for the scene SDK's face-recognition member bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.device;

public class FaceDeviceMember {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
