/*
 * Keeps the saved task links as a JSON array under key "taskLinks" in ManbaCacheManager.
 * addTaskLink and getTaskLinks reload from the cache before using the in-memory list, and every
 * change rewrites the whole array. Access is synchronized per instance.
 */
package com.tuya.smart.ipc.camera.autotesting.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.ipc.camera.autotesting.bean.TaskLink;

import java.util.ArrayList;
import java.util.List;

public class AutoTestCaseTaskLinksManagement {

    private List<TaskLink> mTaskLinks = new ArrayList<>();
    private static final String CACHEKEY = "taskLinks";
    private ManbaCacheManager mCacheManager;

    public AutoTestCaseTaskLinksManagement(Context context) {

    mCacheManager = ManbaCacheManager.getInstance(context, ManbaCacheManager.Strategy.MEMORY_FIRST);
    }

    private void writeCache(){
        mCacheManager.writeCache(CACHEKEY, JSON.toJSONString(mTaskLinks));
    }

    public synchronized void addTaskLink(TaskLink taskLink){
        getTaskLinks();
        mTaskLinks.add(taskLink);
        writeCache();
    }

    /**
     * The cached array replaces the in-memory list only when parsing gives a non-null result.
     */
    public synchronized List<TaskLink> getTaskLinks(){
        String cache = mCacheManager.readCache(CACHEKEY);
        List<TaskLink> taskLinks = JSON.parseArray(cache, TaskLink.class);
        if (taskLinks!=null&&mTaskLinks!=null){
            mTaskLinks.clear();
            mTaskLinks.addAll(taskLinks);
        }
        return mTaskLinks;
    }


    /**
     * There is no reload here: the position indexes the list as last loaded, and an out-of-range
     * position throws IndexOutOfBoundsException. The element is then removed with remove(Object),
     * which drops the first element equal to it.
     */
    public synchronized void removeTaskLink(int position){
        TaskLink taskLink = mTaskLinks.get(position);
        mTaskLinks.remove(taskLink);
        writeCache();
    }


}
