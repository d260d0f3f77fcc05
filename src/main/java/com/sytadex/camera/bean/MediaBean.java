/*
 * Mutable record of one media entry: file path, display name, date text, numeric time, content
 * Uri, an item type and two selection flags. The constructors fill different subsets of these
 * fields and leave the rest at Java defaults (null, 0, false), and the getters and setters do no
 * checks.
 */
package com.sytadex.camera.bean;

import android.net.Uri;

public class MediaBean {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * going through the setters.
     */
    String path;
    String displayName;
    String date;
    long time;
    Uri contentUri;

    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    //图片或者视频类型
    int itemType;
    boolean isChecked;

    public MediaBean() {
    }

    public MediaBean(String path) {
        this.path = path;
    }

    public MediaBean(String path, String displayName, String date, long time) {
        this.path = path;
        this.displayName = displayName;
        this.date = date;
        this.time = time;
    }

    public MediaBean(String path, String displayName, String date, long time, Uri contentUri) {
        this.path = path;
        this.displayName = displayName;
        this.date = date;
        this.time = time;
        this.contentUri = contentUri;
    }

    /**
     * This constructor sets itemType but not time, so time stays 0 unless setTime is called. Every
     * other constructor leaves itemType at 0.
     */
    public MediaBean(String path, String displayName, String date, int itemType) {
        this.path = path;
        this.displayName = displayName;
        this.date = date;
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    boolean isEdit;

}
