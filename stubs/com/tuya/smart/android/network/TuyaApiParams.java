// Stand-in for the SDK's cloud API request: API name, version, post data, home id (gid), session flag.
package com.tuya.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private long gid;
    private boolean sessionRequire;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() { return apiName; }

    public String getApiVersion() { return apiVersion; }

    public void putPostData(String key, Object value) { postData.put(key, value); }

    public Map<String, Object> getPostData() { return postData; }

    public void setGid(long gid) { this.gid = gid; }

    public long getGid() { return gid; }

    public void setSessionRequire(boolean sessionRequire) { this.sessionRequire = sessionRequire; }

    public boolean isSessionRequire() { return sessionRequire; }
}
