// Stand-in for the cloud Home SDK's product bean (not served).
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
