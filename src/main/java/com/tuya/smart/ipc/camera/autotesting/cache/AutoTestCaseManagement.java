/*
 * Keeps the list of saved test cases, persisted as a JSON array under key "testCases" through the
 * shared ManbaCacheManager (memory-first strategy). Each change first reloads the list from the
 * cache, then edits the in-memory list, then writes the whole list back. Methods are synchronized
 * on the instance.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.ipc.camera.autotesting.bean.TestCase;

import java.util.ArrayList;
import java.util.List;

public class AutoTestCaseManagement {

    private List<TestCase> mTestCases = new ArrayList<>();
    private static final String CACHEKEY = "testCases";
    private ManbaCacheManager mCacheManager;

    public AutoTestCaseManagement(Context context) {
        mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }


    private void writeCache() {
        mCacheManager.writeCache(CACHEKEY, JSON.toJSONString(mTestCases));
    }

    public synchronized void addTestCase(TestCase testCase) {
        // The reload is done first so the write below does not drop entries that were stored
        // through another instance.
        getTestCases();
        mTestCases.add(testCase);
        writeCache();
    }

    public synchronized List<TestCase> getTestCases() {
        String cache = mCacheManager.readCache(CACHEKEY);
        // If parsing gives null, the in-memory list is left as it was rather than cleared.
        List<TestCase> testCases = JSON.parseArray(cache, TestCase.class);
        if (testCases != null && mTestCases != null) {
            mTestCases.clear();
            mTestCases.addAll(testCases);
        }
        // The caller gets the live internal list, not a copy, so edits to it are saved by the next
        // writeCache.
        return mTestCases;
    }


    public synchronized void removeTestCase(TestCase testCase) {
        getTestCases();
        mTestCases.remove(testCase);
        writeCache();
    }

}
