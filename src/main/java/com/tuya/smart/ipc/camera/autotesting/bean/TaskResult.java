/*
 * Mutable record of one task run. It stores where the run sits (program id, case and link names
 * and indexes, repeat and success counts), whether it passed, an error code, timing, the Task
 * itself and an open map of extra values. The elapsed time callers read is derived from startTime
 * and endTime.
 */
package com.tuya.smart.ipc.camera.autotesting.bean;

import android.text.TextUtils;

import java.util.Map;

public class TaskResult {

    private String programId;
    private String caseName;
    private String taskLinkName;
    private int repeatCount;
    private int sucCount;
    private int caseIndex;
    private int taskLinkIndex;

    private boolean isSuccess;
    private String errorCode ="";
    private long spendTime;
    private long startTime;
    private long endTime;
    private Task task;
    private Map<String, Object> exts;
    /**
     * Both timestamps start at the same construction instant, so getSpendTime returns 0 until
     * setEndTime or setStartTime changes one of them.
     */
    public TaskResult() {
        startTime = endTime = System.currentTimeMillis();
    }

    /**
     * Null or empty codes are ignored, so the last non-empty code, or the initial empty string,
     * stays in place.
     */
    public void setErrorCode(String errorCode) {

        if(!TextUtils.isEmpty(errorCode)){
            this.errorCode = errorCode;
        }
    }

    public int getCaseIndex() {
        return caseIndex;
    }

    public String getCaseName() {
        return caseName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    public String getProgramId() {
        return programId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Computed as endTime minus startTime on each call, for example 1250 - 1000 = 250; the value
     * passed to setSpendTime is not used here.
     */
    public long getSpendTime() {
        return endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSucCount() {
        return sucCount;
    }

    public Task getTask() {
        return task;
    }

    public int getTaskLinkIndex() {
        return taskLinkIndex;
    }

    public String getTaskLinkName() {
        return taskLinkName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCaseIndex(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExts(Map<String, Object> exts) {
        this.exts = exts;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Stores only the field that toString prints; getSpendTime still computes its result from the
     * two timestamps.
     */
    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSucCount(int sucCount) {
        this.sucCount = sucCount;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setTaskLinkIndex(int taskLinkIndex) {
        this.taskLinkIndex = taskLinkIndex;
    }

    public void setTaskLinkName(String taskLinkName) {
        this.taskLinkName = taskLinkName;
    }

    /**
     * The error code is appended only for failed runs; when isSuccess is true it is left out even
     * if a code was set.
     */
    @Override
    public String toString() {
        return "isSuccess=" + isSuccess +
                (isSuccess ? "" : ", errorCode='" + errorCode + '\'') +
                ("\n") +
                "spendTime=" + spendTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                "\n" +
                "task=" + task +
                ", exts=" + exts ;
    }
}
