// Stand-in for the cloud Home SDK's product bean (not served): the device's product category ("sp" = camera).
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private String category;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
