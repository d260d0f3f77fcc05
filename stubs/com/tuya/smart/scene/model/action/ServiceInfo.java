// Stand-in for the scene SDK's notification service bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.action;

public class ServiceInfo {
    private String code;
    private String name;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
