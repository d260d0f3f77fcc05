/*
 * Serializable test case holding identifiers, text, a selection flag, a stored repeat count and
 * its task links. On every call, the reported repeat count can be overridden by a loop number read
 * from the DataBox singleton.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import com.tuya.smart.ipc.camera.autotesting.excute.impl.DataBox;

import java.io.Serializable;
import java.util.List;

public class TestCase implements Serializable {


    private String projectId;
    private String caseId;
    private String name;
    private String description;
    private int repeatCount;
    private boolean isSelected;
    /**
     * Null until setTaskLinks is called.
     */
    private List<TaskLink> taskLinks = null;


    /**
     * A positive loop number wins. With getLoopNum() returning 3 and a stored repeatCount of 10,
     * this returns 3; with a loop number of 0 or below, it returns 10.
     */
    public int getRepeatCount() {
        int loop = DataBox.getInstance().getLoopNum();
        if (loop <= 0) {
            return repeatCount;
        } else {
            return loop;
        }
    }

    public String getCaseId() {
        return caseId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<TaskLink> getTaskLinks() {
        return taskLinks;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTaskLinks(List<TaskLink> taskLinks) {
        this.taskLinks = taskLinks;
    }
}
