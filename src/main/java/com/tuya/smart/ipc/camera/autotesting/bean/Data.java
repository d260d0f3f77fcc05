/*
 * Serializable holder for one record: text fields, a downloadUrl string, an md5 string, two long
 * values, and an int id and type. Each value sits behind a plain getter and setter with no checks.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.io.Serializable;

public class Data implements Serializable {

    private String description;
    private String downloadUrl;
    /**
     * Stored as a raw long with no conversion; like gmtModified, it reads as 0 when unset.
     */
    private long gmtCreated;
    private long gmtModified;
    private int id;
    /**
     * Kept exactly as given; nothing here compares it against any content.
     */
    private String md5;
    /**
     * Int code with no range check; it reads as 0 when unset.
     */
    private int type;
    private String versionName;

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public int getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public int getType() {
        return type;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
