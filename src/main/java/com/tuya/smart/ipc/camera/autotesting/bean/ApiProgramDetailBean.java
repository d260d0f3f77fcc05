/*
 * Holds one test program: its id, name, description, three int counts, and its list of case beans.
 * It is plain data with matching getters and setters, and holds no logic.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.util.List;

/**
 * A test program as the platform (program.get) and the assets (project_list_*.json) give it, with its cases.
 */
public class ApiProgramDetailBean {
    /**
     * Every int field here defaults to 0 when never set.
     */
    private int id;
    private String name;
    private String description;
    private int repeatCount;
    private int caseCount;
    private int repeatLinkCount;
    /**
     * Stays null until setCaseList is called.
     */
    private List<ApiCaseDetailBean> caseList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public int getCaseCount() { return caseCount; }
    public void setCaseCount(int caseCount) { this.caseCount = caseCount; }
    public int getRepeatLinkCount() { return repeatLinkCount; }
    public void setRepeatLinkCount(int repeatLinkCount) { this.repeatLinkCount = repeatLinkCount; }
    public List<ApiCaseDetailBean> getCaseList() { return caseList; }
    public void setCaseList(List<ApiCaseDetailBean> caseList) { this.caseList = caseList; }
}
