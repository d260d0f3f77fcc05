/*
 * Caches the parsed homes in concurrent maps: per home id, the home's devices and its group ids,
 * plus every group by id. putHome fills a home and replaces its groups. The group methods then
 * edit a cached group's device-id list in place, and removeGroup drops a group from both the group
 * map and every home's id list. Lookups give null, or 0 for the home id, when nothing matching was
 * put.
 */
package com.tuya.sdk.home.cache;

import androidx.annotation.Nullable;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory relations of the parsed homes: which devices and groups a home holds, and which devices
 * a group holds.
 */
public class TuyaHomeRelationCacheManager {

    /**
     * Volatile so that, with the double-checked lock in getInstance, no thread can see a reference
     * to a half-built instance.
     */
    private static volatile TuyaHomeRelationCacheManager sInstance;

    private final Map<Long, List<DeviceBean>> mHomeDevices = new ConcurrentHashMap<>();
    /**
     * Holds only ids, while the GroupBean objects live in mGroups, so dropping a home's groups has
     * to clear both maps.
     */
    private final Map<Long, List<Long>> mHomeGroups = new ConcurrentHashMap<>();
    private final Map<Long, GroupBean> mGroups = new ConcurrentHashMap<>();

    private TuyaHomeRelationCacheManager() {
    }

    public static TuyaHomeRelationCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (TuyaHomeRelationCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new TuyaHomeRelationCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces what is known of a home: its devices and, when groups is not null, its groups.
     */
    public void putHome(long homeId, List<DeviceBean> devices, @Nullable List<GroupBean> groups) {
        // Copied into a copy-on-write list so the cache never shares the caller's list, and the
        // scans in getHomeIdByDevId can run while it changes.
        mHomeDevices.put(homeId, new CopyOnWriteArrayList<>(devices));
        if (groups != null) {
            // The home's old groups are removed from mGroups first, so a group the new list no
            // longer holds does not linger by id.
            List<Long> old = mHomeGroups.remove(homeId);
            if (old != null) {
                for (Long groupId : old) {
                    mGroups.remove(groupId);
                }
            }
            List<Long> ids = new CopyOnWriteArrayList<>();
            for (GroupBean group : groups) {
                // Each group's devIds is swapped for a copy-on-write list, so addDevToGroup and
                // removeDevFromGroup can change it while others iterate.
                group.setDevIds(new CopyOnWriteArrayList<>(group.getDevIds()));
                mGroups.put(group.getId(), group);
                ids.add(group.getId());
            }
            mHomeGroups.put(homeId, ids);
        }
    }

    /**
     * The home that holds the device, or 0 when no cached home does.
     */
    public long getHomeIdByDevId(String devId) {
        // Linear scan over every home's devices. If a device id sits in two homes, whichever home
        // the map iterates first wins.
        for (Map.Entry<Long, List<DeviceBean>> entry : mHomeDevices.entrySet()) {
            for (DeviceBean bean : entry.getValue()) {
                if (bean.getDevId() != null && bean.getDevId().equals(devId)) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * The home's devices, or null when the home is not cached.
     */
    @Nullable
    public List<DeviceBean> getDevList(Long homeId) {
        if (homeId == null) return null;
        List<DeviceBean> devices = mHomeDevices.get(homeId);
        // Returns a copy, so a caller's changes never reach the cached list.
        return devices == null ? null : new ArrayList<>(devices);
    }

    @Nullable
    public GroupBean getGroupBean(long groupId) {
        return mGroups.get(groupId);
    }

    public void addDevToGroup(long groupId, String devId) {
        GroupBean group = mGroups.get(groupId);
        // The contains check keeps each device id at most once per group; adding it twice leaves
        // the list unchanged.
        if (group != null && !group.getDevIds().contains(devId)) {
            group.getDevIds().add(devId);
        }
    }

    public void removeDevFromGroup(long groupId, String devId) {
        GroupBean group = mGroups.get(groupId);
        if (group != null) {
            group.getDevIds().remove(devId);
        }
    }

    public void updateDeviceList(long groupId, List<String> devIds) {
        GroupBean group = mGroups.get(groupId);
        if (group != null) {
            group.setDevIds(new CopyOnWriteArrayList<>(devIds));
        }
    }

    public void removeGroup(long groupId) {
        mGroups.remove(groupId);
        // The group is removed from every home's id list, because no group-to-home link is kept.
        for (List<Long> ids : mHomeGroups.values()) {
            ids.remove(groupId);
        }
    }
}
