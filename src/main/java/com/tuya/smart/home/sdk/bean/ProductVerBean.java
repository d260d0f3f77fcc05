/*
 * Serializable holder of two mutable strings, pid and ver, set together by the constructor and
 * replaceable one at a time through the setters.
 */
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class ProductVerBean implements Serializable {

    private String pid;
    private String ver;

    public ProductVerBean(String pid, String ver) {
        this.pid = pid;
        this.ver = ver;
    }

    public String getPid() {
        return pid;
    }

    public String getVer() {
        return ver;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
