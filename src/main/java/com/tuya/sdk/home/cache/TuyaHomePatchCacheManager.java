/*
 * Serves the home-level patch cache interface by delegating to a device-level bean list manager,
 * which the constructor obtains once from the device plugin service. Operations scoped to a home
 * turn the homeId into that home's device list through TuyaHomeRelationCacheManager and then act
 * on each devId. The other operations ignore homeId and pass straight through. When the plugin or
 * its managers are unavailable at construction, mManager stays null for the life of the singleton,
 * and every method does nothing or returns null or an empty list.
 */
package com.tuya.sdk.home.cache;

import androidx.annotation.Nullable;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.api.IHomePatchCacheManager;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDeviceBizPropBeanListManager;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 关联 Home 的 Patch Cache 的 Manager 代理实现
 */
public class TuyaHomePatchCacheManager implements IHomePatchCacheManager {
    private static final String TAG = "TuyaHomePatchCacheManager";
    private static volatile TuyaHomePatchCacheManager sInstance;
    /**
     * Assigned only in the constructor and never resolved again.
     */
    @Nullable
    private ITuyaDeviceBizPropBeanListManager mManager;

    private TuyaHomePatchCacheManager() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin != null) {
            ITuyaDeviceListManager manager = plugin.getTuyaSmartDeviceInstance();
            if (manager != null) {
                mManager = manager.getTuyaDeviceBizPropBeanListManager();
            }
        }
    }

    public static IHomePatchCacheManager getInstance() {
        // Same double-checked locking as the memory cache; the volatile field makes the published
        // instance visible to other threads.
        if (sInstance == null) {
            synchronized (TuyaHomePatchCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new TuyaHomePatchCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清除 Home 下缓存的所有 `DeviceBizPropBean`
     *
     * @param homeId Home id
     */
    @Override
    public void clear(Long homeId) {
        // An unknown home yields a null device list, which is logged as a count of 0 and clears
        // nothing; otherwise each device's bean is cleared by its devId.
        List<DeviceBean> deviceBeans = TuyaHomeRelationCacheManager.getInstance().getDevList(homeId);
        L.d(TAG, String.format(Locale.ENGLISH, "clear, dev list：%d in home %d: ", deviceBeans == null ? 0 : deviceBeans.size(), homeId));
        if (deviceBeans == null) return;

        if (mManager != null) {
            for (DeviceBean bean : deviceBeans) {
                mManager.clearByDevId(bean.getDevId());
            }
        }
    }

    /**
     * 从缓存里取出对应的 `DeviceBizPropBean`
     *
     * @param homeId Home id（不再使用）
     * @param devId Device id
     * @return `DeviceBizPropBean`
     */
    @Nullable
    @Override
    public DeviceBizPropBean getDeviceBizPropBean(@Deprecated Long homeId, String devId) {
        // homeId is ignored; the lookup is by devId alone.
        return getDeviceBizPropBean(devId);
    }

    /**
     * 从缓存里取出对应的 `List<DeviceBizPropBean>`
     *
     * @return `List<DeviceBizPropBean>`
     */
    @Override
    public List<DeviceBizPropBean> getDeviceBizPropBeanList(Long homeId) {
        List<DeviceBean> deviceBeans = TuyaHomeRelationCacheManager.getInstance().getDevList(homeId);
        L.d(TAG, String.format(Locale.ENGLISH, "getDeviceBizPropBeanList, dev list：%d in home %d: ", deviceBeans == null ? 0 : deviceBeans.size(), homeId));
        // Returns a new empty list rather than null, for an unknown home or a missing manager.
        // Devices without a cached bean are skipped, so the result can be shorter than the device
        // list.
        if (deviceBeans == null) return new ArrayList<>();

        if (mManager != null) {
            List<DeviceBizPropBean> result = new ArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                DeviceBizPropBean bizPropBean = mManager.getDeviceBizPropBean(bean.getDevId());
                if (bizPropBean != null) {
                    result.add(bizPropBean);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * 兼容用途：从本地缓存中取出对应的 `List<DeviceBizPropBean>`。
     *
     * @return `List<DeviceBizPropBean>`
     */
    @Override
    public List<DeviceBizPropBean> getDeviceBizPropBeanListFromLocal(@Deprecated Long homeId) {
        // homeId is ignored; the result comes from the manager's local store without any filtering
        // by home.
        if (mManager != null) {
            return mManager.getDeviceBizPropBeanListFromLocal();
        }
        return new ArrayList<>();
    }

    /**
     * 把对应的 `List<DeviceBizPropBean>` 添加到 Home 缓存里
     *
     * @param homeId Home id
     * @param value Bean list
     */
    @Override
    public void putDeviceBizPropList(@Deprecated Long homeId, List<DeviceBizPropBean> value) {
        // homeId is ignored, so the beans go to the device-level manager without any home scoping.
        if (mManager != null) {
            mManager.putDeviceBizPropList(value);
        }
    }

    /**
     * 把对应的 `DeviceBizPropBean` 从 Home 缓存里移除
     *
     * @param homeId Home id
     * @param devId Device id
     */
    @Override
    public void remove(@Deprecated Long homeId, String devId) {
        if (mManager != null) {
            mManager.remove(devId);
        }
    }

    /**
     * 从缓存里移除对应 Home 的 Bean 列表
     *
     * @param homeId Home id
     */
    @Override
    public void removeDevBizPropBeanInHome(Long homeId) {
        List<DeviceBean> deviceBeans = TuyaHomeRelationCacheManager.getInstance().getDevList(homeId);
        L.d(TAG, String.format(Locale.ENGLISH, "removeDevBizPropBeanInHome, dev list：%d in home %d: ", deviceBeans == null ? 0 : deviceBeans.size(), homeId));
        if (deviceBeans == null) return;

        if (mManager != null) {
            // The home's devIds are collected first and removed in a single call.
            List<String> result = new ArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                result.add(bean.getDevId());
            }
            mManager.remove(result);
        }
    }

    /**
     * 从缓存里更新对应 dev 的 ota 信息
     *
     * @param devId Device id
     * @param otaStatus 新的 OTA 状态
     */
    @Override
    public void update(String devId, int otaStatus) {
        // The cached bean is changed in place and then handed back through update under its devId.
        // A null devId, or a devId with no cached bean, is ignored.
        if (mManager != null && devId != null) {
            DeviceBizPropBean bizPropBean = mManager.getDeviceBizPropBean(devId);
            if (bizPropBean != null) {
                bizPropBean.setOtaUpgradeStatus(otaStatus);
                mManager.update(bizPropBean.getDevId(), bizPropBean);
            }
        }
    }

    /**
     * 从缓存里取出对应的 `DeviceBizPropBean`
     *
     * @param devId Device id
     * @return `DeviceBizPropBean`
     */
    @Override
    public @Nullable DeviceBizPropBean getDeviceBizPropBean(String devId) {
        if (mManager != null && devId != null) {
            return mManager.getDeviceBizPropBean(devId);
        }
        return null;
    }

    /**
     * 移除 patch 缓存
     */
    @Override
    public void clear() {
        // Clears everything held by the device-level manager, not only one home's beans.
        if (mManager != null) {
            mManager.clear();
        }
    }
}
