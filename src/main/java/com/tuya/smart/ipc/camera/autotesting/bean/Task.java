/*
 * Serializable description of one runnable step: identity strings, a retry count, a type label,
 * two int timing values, a string-to-string command map and a report flag. Most strings start as
 * empty strings, so their getters return "" rather than null. The type and command fields start as
 * null.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class Task implements Serializable {


    private String taskId = "";
    private String name = "";
    private int retryCount;
    private String type;
    private int await;//等待时间
    private int prepare;//准备时间
    /**
     * Stored by reference with no copy, so later changes to the map passed to setCommand show up
     * here and in toString.
     */
    private Map<String, String> command;
    private String taskLinkId = "";
    private String description = "";
    private boolean hideInReport;


    /**
     * Null or empty input is ignored and the previous name is kept; for example, setName("") on a
     * fresh Task leaves getName() returning "".
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
    }

    public int getAwait() {
        return await;
    }

    public Map<String, String> getCommand() {
        return command;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getPrepare() {
        return prepare;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskLinkId() {
        return taskLinkId;
    }

    public String getType() {
        return type;
    }

    public boolean isHideInReport() {
        return hideInReport;
    }

    public void setAwait(int await) {
        this.await = await;
    }

    public void setCommand(Map<String, String> command) {
        this.command = command;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHideInReport(boolean hideInReport) {
        this.hideInReport = hideInReport;
    }

    public void setPrepare(int prepare) {
        this.prepare = prepare;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskLinkId(String taskLinkId) {
        this.taskLinkId = taskLinkId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints taskId under the label identifier and leaves out name, description, taskLinkId and
     * hideInReport.
     */
    @Override
    public String toString() {
        return "Task{" +
                "retryCount=" + retryCount +
                ", identifier='" + taskId + '\'' +
                ", type='" + type + '\'' +
                ", await time=" + await +
                ", prepare time=" + prepare +
                ", command=" + command +
                '}';
    }
}
