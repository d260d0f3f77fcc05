// Stand-in for the SDK's base config bean (not served): the user's uid, session id, ecode and API domain.
package com.tuya.smart.android.config.bean;

public class BaseConfigInfo {
    private String uid;
    private String sid;
    private String ecode;
    private String domain;

    public String getUid() { return uid; }
    public String getSid() { return sid; }
    public String getEcode() { return ecode; }
    public String getDomain() { return domain; }

    @Override
    public String toString() {
        return "BaseConfigInfo{uid=" + uid + ", sid=" + sid + ", ecode=" + ecode + ", domain=" + domain + "}";
    }

    public static class Builder {
        private final BaseConfigInfo info = new BaseConfigInfo();

        public Builder setUid(String uid) { info.uid = uid; return this; }
        public Builder setSid(String sid) { info.sid = sid; return this; }
        public Builder setEcode(String ecode) { info.ecode = ecode; return this; }
        public Builder setDomain(String domain) { info.domain = domain; return this; }
        public BaseConfigInfo build() { return info; }
    }
}
