/*
 * Serializable node in a tree of task groups. Each link holds its own ordered task list and may
 * hold child links of the same type, nested to any depth.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.io.Serializable;
import java.util.List;

public class TaskLink implements Serializable {


    private String linkId;
    private String caseId;
    private String name;
    /**
     * Boxed Integer, so it is null when never set, and unboxing it to int would then throw
     * NullPointerException.
     */
    private Integer repeatCount;
    private List<Task> tasks;
    /**
     * Null when no children were set, so recursive walks must stop on null as well as on an empty
     * list.
     */
    private List<TaskLink> childrenLinks;

    public String getCaseId() {
        return caseId;
    }

    public List<TaskLink> getChildrenLinks() {
        return childrenLinks;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getName() {
        return name;
    }

    public Integer getRepeatCount() {
        return repeatCount;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setChildrenLinks(List<TaskLink> childrenLinks) {
        this.childrenLinks = childrenLinks;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeatCount(Integer repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }
}
