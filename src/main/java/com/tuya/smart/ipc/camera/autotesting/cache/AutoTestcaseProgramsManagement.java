/*
 * Keeps the saved test programs as a JSON array under key "programs" in ManbaCacheManager.
 * addTestProgram keeps names unique by replacing a stored program that has the same name.
 * addAllTestPrograms overwrites the whole stored list. Most methods reload from the cache before
 * editing and then rewrite the full list. destroy must be the last call on an instance.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.ipc.camera.autotesting.bean.TestProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试任务
 */
public class AutoTestcaseProgramsManagement {

    /**
     * This list is set to null by destroy.
     */
    private List<TestProgram> testPrograms = new ArrayList<>();

    private static final String CacheKey = "programs";
    private ManbaCacheManager mCacheManager;


    public AutoTestcaseProgramsManagement(Context context) {
      mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }


    private void writeCache(){
        mCacheManager.writeCache(CacheKey, JSON.toJSONString(testPrograms));
    }

    /**
     * This replaces both memory and cache with the given list; it does no reload or name check, so
     * duplicate names pass through.
     */
    public void  addAllTestPrograms(List<TestProgram> testPrograms){
     // A copy first: the argument may be the list getTestPrograms returned, which clear() empties.
     List<TestProgram> programs = new ArrayList<>(testPrograms);
     this.testPrograms.clear();
     this.testPrograms.addAll(programs);
     writeCache();
    }



    /**
     * 添加测试计划 如果已经有相同的测试计划则先移除，再添加，保持测试计划名称不重复
     *
     * @param testProgram testProgram
     */
    public synchronized void addTestProgram(TestProgram testProgram) {
        getTestPrograms();
        // The break right after remove is required. Continuing a for-each loop after a structural
        // change would throw ConcurrentModificationException. It also means only the first name
        // match is replaced.
        for (TestProgram program : testPrograms) {
            if (program.getName().equals(testProgram.getName())) {
                testPrograms.remove(program);
                break;
            }
        }
        testPrograms.add(testProgram);
        writeCache();
    }

    /**
     * After this call testPrograms is null: getTestPrograms skips the reload and returns null, and
     * the other methods would dereference it.
     */
    public void destroy() {
        mCacheManager.removeMemoryCache(CacheKey);
        mCacheManager.destroy();
        testPrograms.clear();
        testPrograms=null;
    }


    public synchronized List<TestProgram> getTestPrograms() {
        String cache = mCacheManager.readCache(CacheKey);
        List<TestProgram> testProgramList = JSON.parseArray(cache, TestProgram.class);
        if (testProgramList!=null&&testPrograms!=null){
            testPrograms.clear();
            testPrograms.addAll(testProgramList);
        }
        return testPrograms;
    }


    /**
     * This removes by index from the list as last loaded, without reloading first.
     */
    public synchronized void removeTestProgram(int position) {
        testPrograms.remove(position);
        writeCache();
    }
}
