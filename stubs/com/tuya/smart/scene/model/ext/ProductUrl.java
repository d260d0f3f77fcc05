// Stand-in for the scene SDK's product page URL bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.ext;

public class ProductUrl {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
