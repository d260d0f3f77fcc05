/*
 * Keeps shared test state in one instance: test programs keyed by program id, the latest task
 * result list and a loop count, each stored by its own setter and read by its own getter.
 */
package com.tuya.smart.ipc.camera.autotesting.excute.impl;

import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBox {
    private Map<String, TestProgram> programMap = new HashMap<>();
    List<TaskResult> logs;
    int loopNum;

    private DataBox() {

    }


    /**
     * The holder class is loaded, and the instance built, on the first call.
     */
    public static DataBox getInstance() {
        return DataBoxHolder.instance;
    }

    public void clearLoopNum() {
        this.loopNum = -1;
    }

    public List<TaskResult> getLogs() {
        return logs;
    }

    public int getLoopNum() {
        return this.loopNum;
    }


    private static class DataBoxHolder {
        private static final DataBox instance = new DataBox();
    }

    public TestProgram getProgram(String programId) {
        return programMap.get(programId);
    }

    /**
     * A program with the same id replaces the earlier one.
     */
    public void put(TestProgram testProgram) {
        programMap.put(testProgram.getProgramId(), testProgram);
    }

    public void saveLog(List<TaskResult> logs) {
        this.logs = logs;
    }

    public void saveLoopNum(int loopNum) {
        this.loopNum = loopNum;
    }
}
