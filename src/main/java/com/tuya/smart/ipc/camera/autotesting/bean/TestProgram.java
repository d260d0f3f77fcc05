/*
 * Serializable program record with an id, a name, three int counters and an ordered list of
 * TestCase objects, each behind a plain getter and setter. caseCount is stored separately from
 * testCases, so nothing here keeps it equal to the list size.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import java.io.Serializable;
import java.util.List;

public class TestProgram implements Serializable {

    private String programId;
    private String name;
    private int repeatLinkCount;
    private int repeatCount;
    private int caseCount;
    /**
     * Null until set; the getter returns the stored list itself, so edits made through it change
     * this program.
     */
    private List<TestCase> testCases;

    public int getCaseCount() {
        return caseCount;
    }

    public String getName() {
        return name;
    }

    public String getProgramId() {
        return programId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getRepeatLinkCount() {
        return repeatLinkCount;
    }

    public List<TestCase> getTestCases() {
        return testCases;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatLinkCount(int repeatLinkCount) {
        this.repeatLinkCount = repeatLinkCount;
    }

    public void setTestCases(List<TestCase> testCases) {
        this.testCases = testCases;
    }
}
