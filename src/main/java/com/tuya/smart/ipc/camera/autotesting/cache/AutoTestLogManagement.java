/*
 * Stores task results as a JSON array under key "testResults" in ManbaCacheManager. Adding or
 * removing a result reloads the stored array into the in-memory list, edits it, and writes the
 * full list back. Reads and writes are synchronized on the instance.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskResult;

import java.util.ArrayList;
import java.util.List;

public class AutoTestLogManagement {

    private List<TaskResult> mTaskResults = new ArrayList<>();
    private static final String CACHEKEY = "testResults";
    private ManbaCacheManager mCacheManager;

    public AutoTestLogManagement(Context context) {
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    private void writeCache() {
        mCacheManager.writeCache(CACHEKEY, JSON.toJSONString(mTaskResults));
    }

    /**
     * The append lands after the freshly reloaded entries, so results stay in insertion order.
     */
    public synchronized void addTaskResult(TaskResult testResult) {
        getTaskResults();
        mTaskResults.add(testResult);
        writeCache();
    }


    public synchronized List<TaskResult> getTaskResults() {
        String cache = mCacheManager.readCache(CACHEKEY);
        // A null parse result leaves the current in-memory list unchanged.
        List<TaskResult> taskResults = JSON.parseArray(cache, TaskResult.class);
        if (taskResults != null && mTaskResults != null) {
            mTaskResults.clear();
            mTaskResults.addAll(taskResults);
        }
        return mTaskResults;
    }

    public synchronized void removeTaskResult(TaskResult testResult) {
        getTaskResults();
        // This uses List.remove(Object), so the match depends on TaskResult equality, and only the
        // first equal entry is dropped.
        mTaskResults.remove(testResult);
        writeCache();
    }

}
