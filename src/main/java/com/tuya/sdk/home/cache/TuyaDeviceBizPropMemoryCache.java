/*
 * Keeps device business-property beans in memory per home, in two parallel views: a list per
 * homeId and a devId-to-bean map per homeId. putDeviceBizPropList replaces both views of a home at
 * once, and remove, update and the clear methods change both views so they stay in step. Lookups
 * by homeId read straight from one view. Lookups, removal and OTA updates without a homeId scan
 * the homes' lists and stop at the first home holding the devId. The class is a lazily created
 * singleton, and both stores are concurrent collections that callers on different threads may read
 * and write.
 */
package com.tuya.sdk.home.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备补丁扩展属性的内存缓存
 */
@Deprecated
public class TuyaDeviceBizPropMemoryCache {
    private static final String TAG = "TuyaDeviceBizPropMemoryCache";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed instance.
     */
    private static volatile TuyaDeviceBizPropMemoryCache sInstance;
    /**
     * 设备扩展属性内存缓存：先由{@code homeId}取出 {@code ConcurrentHashMap<String, DeviceBizPropBean>}，再由 {@code devId}当 {@code key} 取得具体的 {@linkplain DeviceBizPropBean}
     */
    private final ConcurrentHashMap<Long, Map<String, DeviceBizPropBean>> mDeviceBizPropListMapCache = new ConcurrentHashMap<>();
    /**
     * 设备扩展属性内存缓存
     */
    private final ConcurrentHashMap<Long, List<DeviceBizPropBean>> mDeviceBizPropListCache = new ConcurrentHashMap<>();

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private TuyaDeviceBizPropMemoryCache() {
    }

    /**
     * 在已给出的 {@code deviceBizPropBeans} 列表中，查找 {@code devId} 所匹配的 {@linkplain DeviceBizPropBean}
     *
     * @param devId             所要查找的 DevId
     * @param deviceBizPropBeans 查找区间
     * @return 返回匹配到的 {@linkplain DeviceBizPropBean}
     */
    private DeviceBizPropBean findBean(String devId, List<DeviceBizPropBean> deviceBizPropBeans) {
        // Null inputs return null instead of throwing, and callers treat null the same as not
        // found.
        if (devId == null || deviceBizPropBeans == null) {
            L.w(TAG, "illegal params devId or deviceBizPropBeans.");
            return null;
        }

        // Linear scan that returns the first bean whose devId matches. Null entries are skipped;
        // the list can hold them because putDeviceBizPropList copies the caller's beans without
        // filtering.
        for (DeviceBizPropBean bean : deviceBizPropBeans) {
            if (bean != null && devId.equals(bean.getDevId())) {
                L.i(TAG, "find devId: " + devId + ", with bean: " + bean);
                return bean;
            }
        }
        return null;
    }

    /**
     * 在已给出的 {@code deviceBizPropBeans} 列表中，查找 {@code devId} 所匹配的所有 {@linkplain DeviceBizPropBean} 并更新OTA升级状态
     *
     * @param devId               所要查找的 DevId
     * @param otaStatus           所要刷新的OTA升级状态
     * @param homeId              homeId
     * @param deviceBizPropBeans  查找区间
     * @return 查找是否已找到
     */
    private boolean findBeanAndUpdate(String devId, int otaStatus, Long homeId, List<DeviceBizPropBean> deviceBizPropBeans) {
        // All three values are needed, because homeId selects the map view that is updated
        // alongside the list.
        if (devId == null || homeId == null || deviceBizPropBeans == null) {
            L.w(TAG, "illegal params devId or homeId or deviceBizPropBeans.");
            return false;
        }

        L.d(TAG, "findBeanAndUpdate, traverse homeId: " + homeId);
        boolean isFound = false;
        // Unlike findBean, this loop does not stop at the first match: every bean in this home's
        // list with the devId gets the new status, so duplicates are all updated.
        for (DeviceBizPropBean bean : deviceBizPropBeans) {
            if (bean != null && devId.equals(bean.getDevId())) {
                L.i(TAG, "find devId: " + devId + ", with bean: " + bean);
                bean.setOtaUpgradeStatus(otaStatus);

                // For duplicate devIds the map view keeps the last bean put, which can be a
                // different instance from the list bean just changed, so it is updated separately.
                // When it is the same instance, this only sets the status again.
                Map<String, DeviceBizPropBean> map = mDeviceBizPropListMapCache.get(homeId);
                if (map != null) {
                    DeviceBizPropBean deviceBizPropBean = map.get(devId);
                    if (deviceBizPropBean != null) {
                        deviceBizPropBean.setOtaUpgradeStatus(otaStatus);
                    }
                }

                isFound = true;
                L.d(TAG, "updated devId: " + devId + " with new ota status: " + otaStatus + " successfully");
            }
        }
        // True if at least one bean in this home matched; update uses this to stop scanning
        // further homes.
        return isFound;
    }

    public static TuyaDeviceBizPropMemoryCache getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (TuyaDeviceBizPropMemoryCache.class) {
                if (sInstance == null) {
                    sInstance = new TuyaDeviceBizPropMemoryCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据 {@code homeId} 从 {@code mDeviceBizPropListCache} 清除对应的所有内存缓存
     *
     * @param homeId HomeId
     */
    public void clear(Long homeId) {
        // A null homeId does nothing. Both views are removed, so lookups through either the map or
        // the list find nothing for that home afterwards.
        if (homeId != null) {
            mDeviceBizPropListCache.remove(homeId);
            mDeviceBizPropListMapCache.remove(homeId);
        }
    }

    /**
     * 根据 {@code homeId} 和 {@code devId} 从对应 Home 的内存缓存中，取得对应的 {@code DeviceBizPropBean}
     *
     * @param devId Device id
     * @param homeId Home id
     * @return {@code DeviceBizPropBean}
     */
    @Nullable
    public DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId) {
        Map<String, DeviceBizPropBean> map = getDeviceBizPropBeanMap(homeId);
        // Reads only the map view, so an unknown home or a null or empty devId gives null.
        if (map == null || TextUtils.isEmpty(devId)) return null;

        return map.get(devId);
    }

    /**
     * 根据 {@code homeId} 将 {@code beans} 添加进 {@linkplain #mDeviceBizPropListCache
     * #mDeviceBizPropListCache}
     *
     * @param homeId Home id
     * @param beans Bean list
     */
    public void putDeviceBizPropList(Long homeId, List<DeviceBizPropBean> beans) {
        // Returns without touching the cache, so an empty list never clears a home's earlier
        // entries; clear(homeId) does that.
        if (homeId == null || beans == null || beans.isEmpty()) {
            L.d(TAG, String.format(
                    Locale.ENGLISH,
                    "illegalParams, homeId: %d, beans == null || beans.isEmpty(): %b",
                    homeId,
                    beans == null || beans.isEmpty()
            ));
            return;
        }

        // 添加 Cache
        final Map<String, DeviceBizPropBean> map = new ConcurrentHashMap<>();
        // Both branches build the same map: Iterable.forEach needs API level 24 (N), so older
        // devices use the plain loop. Null beans and beans with an empty devId are logged and left
        // out. When two beans share a devId the later one wins, e.g. [A(dev1), B(dev1)] gives the
        // map {dev1=B}.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            beans.forEach(bean -> {
                if (bean == null || TextUtils.isEmpty(bean.getDevId())) {
                    L.e(TAG, "illegal deviceBizPropBean.");
                } else {
                    map.put(bean.getDevId(), bean);
                }
            });
        } else {
            for (DeviceBizPropBean bean : beans) {
                if (bean == null || TextUtils.isEmpty(bean.getDevId())) {
                    L.e(TAG, "illegal deviceBizPropBean.");
                } else {
                    map.put(bean.getDevId(), bean);
                }
            }
        }

        // 塞进 mDeviceBizPropListCache 和 mDeviceBizPropListMapCache
        mDeviceBizPropListCache.put(
                homeId,
                new CopyOnWriteArrayList<>(beans)
        );

        // The list view stored just before is a CopyOnWriteArrayList copy of the caller's list,
        // and it still includes any beans the map skipped. Both views for the home are replaced
        // whole rather than merged.
        Map<String, DeviceBizPropBean> replaced = mDeviceBizPropListMapCache.put(
                homeId, map
        );

        // The previous map returned by put is used only to log whether the home was new or
        // replaced.
        if (replaced != null) {
            L.i(TAG, "put -> UPDATE.");
        } else {
            L.i(TAG, "put -> NEW.");
        }
    }

    /**
     * 根据 {@code devId} 将内存缓存里对应的 {@linkplain DeviceBizPropBean} 移除
     *
     * @param homeId Home id
     * @param devId Device id
     */
    public void remove(Long homeId, String devId) {
        // A null devId is ignored in both branches.
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return;
        }

        // 如果未传入 homeId，直接遍历全部
        if (homeId == null) {
            // The iteration order of the homes is not defined. When the devId exists under several
            // homes, only the first home visited loses it, because the loop breaks after one
            // removal.
            Iterator<Map.Entry<Long, List<DeviceBizPropBean>>> iterator = mDeviceBizPropListCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, List<DeviceBizPropBean>> entry = iterator.next();
                List<DeviceBizPropBean> list = entry.getValue();
                DeviceBizPropBean bean = findBean(devId, list);

                // 如能取到，则从列表移除即可
                if (bean != null) {
                    L.d(TAG, String.format(
                            Locale.ENGLISH,
                            "found deviceBizPropBean{devId=%s} in homeId: %d)",
                            bean.getDevId(),
                            entry.getKey()));
                    // list.remove removes a single element matching this bean, so other list beans
                    // with the same devId remain, while the map entry for that devId is dropped
                    // entirely.
                    list.remove(bean);

                    Map<String, DeviceBizPropBean> map = mDeviceBizPropListMapCache.get(entry.getKey());
                    if (map != null) {
                        map.remove(bean.getDevId());
                    }
                    break;
                }
            }
        } else {
            // 从 mDeviceBizPropListCache 取列表来移除 bean
            List<DeviceBizPropBean> list = mDeviceBizPropListCache.get(homeId);
            if (list != null) {
                DeviceBizPropBean bean = findBean(devId, list);
                if (bean != null) {
                    L.d(TAG, String.format(
                            Locale.ENGLISH,
                            "found deviceBizPropBean{devId=%s} in homeId: %d)",
                            bean.getDevId(),
                            homeId));
                    list.remove(bean);

                    Map<String, DeviceBizPropBean> map = mDeviceBizPropListMapCache.get(homeId);
                    if (map != null) {
                        map.remove(bean.getDevId());
                    }
                }
            }
        }
    }

    /**
     * 根据 {@code DevId} 从对应的 {@code DeviceBizPropBean} 更新ota状态
     *
     * @param devId Device id
     * @param otaStatus OTA的状态
     */
    public void update(String devId, int otaStatus) {
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return;
        }

        // Homes are visited in undefined order, and scanning stops at the first home where
        // findBeanAndUpdate reports a match, so the same devId under other homes keeps its old
        // status.
        Iterator<Map.Entry<Long, List<DeviceBizPropBean>>> iterator = mDeviceBizPropListCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<DeviceBizPropBean>> entry = iterator.next();
            List<DeviceBizPropBean> list = entry.getValue();
            boolean isFind = findBeanAndUpdate(devId, otaStatus, entry.getKey(), list);

            if (isFind) {
                break;
            }
        }
    }

    /**
     * 清除内存缓存里：所有 {@linkplain #mDeviceBizPropListCache mDeviceBizPropListCache} 和 {@linkplain
     * #mDeviceBizPropListMapCache mDeviceBizPropListMapCache}
     */
    public void clear() {
        // Clears both views for every home; the singleton itself stays in place.
        mDeviceBizPropListCache.clear();
        mDeviceBizPropListMapCache.clear();
    }

    /**
     * 以 {@code devId} 遍历所有 {@linkplain #mDeviceBizPropListCache #mDeviceBizPropListCache} 的所有条目，寻找当中与 {@code devId} 相匹配的 {@linkplain DeviceBizPropBean}。
     *
     * @param devId Device id
     * @return {@code DeviceBizPropBean}
     */
    @Nullable
    public DeviceBizPropBean getDeviceBizPropBean(String devId) {
        if (devId == null) {
            L.w(TAG, "illegal params devId.");
            return null;
        }

        DeviceBizPropBean bean = null;
        // Same first-match scan as remove, over the list views only. It returns null when no home
        // holds the devId.
        Iterator<Map.Entry<Long, List<DeviceBizPropBean>>> iterator = mDeviceBizPropListCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<DeviceBizPropBean>> entry = iterator.next();
            List<DeviceBizPropBean> list = entry.getValue();
            bean = findBean(devId, list);

            if (bean != null) {
                L.d(TAG, String.format(
                        Locale.ENGLISH,
                        "found deviceBizPropBean{devId=%s} in homeId: %d)",
                        bean.getDevId(),
                        entry.getKey()));
                break;
            }
        }

        return bean;
    }

    /**
     * 根据 {@code homeId} 从 {@linkplain #mDeviceBizPropListMapCache #mDeviceBizPropListMapCache} 获取
     * 对应的所有条目
     *
     * @param homeId Home id
     * @return {@code Map<String, DeviceBizPropBean>}
     */
    @Nullable
    public Map<String, DeviceBizPropBean> getDeviceBizPropBeanMap(Long homeId) {
        if (homeId == null) return null;

        // Returns the live map stored in the cache, not a copy, so changes a caller makes to it
        // change the cache.
        return mDeviceBizPropListMapCache.get(homeId);
    }

    /**
     * 根据 {@code homeId} 从 {@linkplain #mDeviceBizPropListCache #mDeviceBizPropListCache} 获取
     * 对应的所有条目
     *
     * @param homeId Home id
     * @return {@code List<DeviceBizPropBean>}
     */
    @Nullable
    public List<DeviceBizPropBean> getDeviceBizPropList(Long homeId) {
        if (homeId == null) return null;

        // Returns the live CopyOnWriteArrayList stored in the cache, so a caller's edits change
        // the cached list without changing the map view.
        return mDeviceBizPropListCache.get(homeId);
    }
}
